// Stand-in for the platform's entity event: an operation on records, named by their business keys.
package kd.bos.bec.model;

import java.util.List;

public class EntityEvent extends KDBizEvent {
    private String operation;
    private List<String> businesskeys;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public List<String> getBusinesskeys() {
        return businesskeys;
    }

    public void setBusinesskeys(List<String> businesskeys) {
        this.businesskeys = businesskeys;
    }
}
