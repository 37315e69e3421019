// Stand-in for the platform's business event, as the business event center delivers it.
package kd.bos.bec.model;

public class KDBizEvent {
}
