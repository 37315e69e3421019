/*
 * Builds a selectable tree of a bill's fields, grouped under one node per entity, and optionally
 * narrowed to fields whose property type matches a given property or class. buildFldTreeNodes
 * produces a flat list in which each node carries its parent's id, and buildBillTreeNodes links
 * that list into a hierarchy under a root node for the bill. Basedata fields are expanded
 * recursively into the fields of the referenced entity, with dotted ids such as material.name. A
 * basedata node is kept when it matches itself or when any of its referenced fields matches.
 */
package kd.bd.sbd.business.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.tree.TreeNode;

public class LotCodeEntityParseHelper {
    /**
     * Links the flat list by id. A node whose parent id is not among the listed nodes is attached
     * to the root and its parent id is reset to the root id; an entity node, whose parent id is
     * the bill name, is one such case. If two nodes share an id, the later one is the one the map
     * returns as a parent.
     */
    public static TreeNode buildBillTreeNodes(BillTreeBuildParameter buildParameter) {
        MainEntityType mainType = buildParameter.getMainType();
        TreeNode billNode = new TreeNode("", mainType.getName(), mainType.getDisplayName().toString());
        billNode.setIsOpened(true);
        List<TreeNode> fldNodes = LotCodeEntityParseHelper.buildFldTreeNodes(buildParameter);
        Map<String, TreeNode> nodeMap = new HashMap<>(fldNodes.size());
        for (TreeNode node : fldNodes) {
            nodeMap.put(node.getId(), node);
        }
        for (TreeNode node : fldNodes) {
            TreeNode parentNode = nodeMap.get(node.getParentid());
            if (parentNode == null) {
                node.setParentid(billNode.getId());
                billNode.addChild(node);
            } else {
                parentNode.addChild(node);
            }
        }
        return billNode;
    }

    public static List<TreeNode> buildFldTreeNodes(BillTreeBuildParameter buildParameter) {
        List<TreeNode> nodes = new ArrayList<>();
        MainEntityType mainType = buildParameter.getMainType();
        HashSet<String> selectedEntity = new HashSet<>();
        selectedEntity.addAll(buildParameter.getSelectedEntity());
        // An empty selection means every entity of the bill, the main entity included, is
        // considered.
        if (selectedEntity.size() == 0) {
            for (String entityKey : mainType.getAllEntities().keySet()) {
                selectedEntity.add(entityKey);
            }
        }
        for (Map.Entry<String, EntityType> entry : mainType.getAllEntities().entrySet()) {
            if (!selectedEntity.contains(entry.getKey())) {
                continue;
            }
            EntityType entityType = entry.getValue();
            // 库存调整单只跳过 billentry/snentity，其他单据跳过子单据体
            if (entityType instanceof LinkEntryType || ("im_adjustbill".equals(mainType.getName())
                    ? "billentry".equals(entry.getKey()) || "snentity".equals(entry.getKey())
                    : entityType instanceof SubEntryType)) {
                continue;
            }
            String entityNodeId = entityType.getName();
            String entityNodeName = "";
            // The main entity node always gets the fixed id billhead and a localized header
            // caption. Other entities use their own name, and their display name or an empty
            // caption when none is set.
            if (entityType instanceof MainEntityType) {
                entityNodeName = ResManager.loadKDString("单据头", "LotCodeEntityParseHelper_0", "bd-sbd-business", new Object[0]);
                entityNodeId = "billhead";
            } else if (entityType.getDisplayName() != null) {
                entityNodeName = entityType.getDisplayName().toString();
            }
            TreeNode entityNode = new TreeNode(mainType.getName(), entityNodeId, entityNodeName);
            entityNode.setIsOpened(true);
            List<TreeNode> entityFldNodes = new ArrayList<>();
            if (buildParameter.isIncludePKField()) {
                buildPKFldTreeNode(entityType, entityNode, entityFldNodes, buildParameter);
            }
            // When the matched property is an entry property, only entity-level nodes are offered.
            // The entity node is added even if it has no children, followed by any key nodes and a
            // seq node whose id carries the entity name as prefix, e.g. billentry.seq. Ordinary
            // fields are not scanned.
            if (buildParameter.getMatchedProperty() instanceof EntryProp) {
                nodes.add(entityNode);
                IDataEntityProperty seqProp = entityType.getProperty("seq");
                if (seqProp != null) {
                    TreeNode seqNode = BuildFldTreeNode(seqProp, buildParameter.getMatchedProperty(), buildParameter.getMatchedClassType(), entityNode, entityType.getName(), buildParameter.isDynamicText());
                    if (seqNode != null) {
                        seqNode.setText(String.format(ResManager.loadKDString("%1$s.序号", "LotCodeEntityParseHelper_1", "bd-sbd-business", new Object[0]), entityType.getDisplayName().toString()));
                        entityFldNodes.add(seqNode);
                    }
                }
                nodes.addAll(entityFldNodes);
                continue;
            }
            for (IDataEntityProperty property : entityType.getFields().values()) {
                boolean matched = false;
                // Because && binds tighter than ||, id and seq are always skipped here, since the
                // key and sequence nodes cover them. Fields with a blank alias are skipped only
                // when physical fields alone are requested.
                if (buildParameter.isOnlyPhysicsField() && StringUtils.isBlank(property.getAlias()) || "id".equalsIgnoreCase(property.getName()) || "seq".equalsIgnoreCase(property.getName())) {
                    continue;
                }
                TreeNode fldNode = BuildFldTreeNode(property, buildParameter.getMatchedProperty(), buildParameter.getMatchedClassType(), entityNode, "", buildParameter.isDynamicText());
                if (fldNode != null) {
                    entityFldNodes.add(fldNode);
                    matched = true;
                }
                // A basedata field that did not match is still given a node, built without
                // filters, so it can act as parent of the matching referenced fields. That node is
                // added only when at least one referenced field matched, and it is placed after
                // those fields.
                if (property instanceof BasedataProp) {
                    if (fldNode == null) {
                        fldNode = BuildFldTreeNode(property, null, null, entityNode, "", buildParameter.isDynamicText());
                    }
                    BasedataProp bdProp = (BasedataProp) property;
                    MainEntityType bdType = (MainEntityType) bdProp.getComplexType();
                    // The field name becomes the id prefix, so field name under basedata field
                    // material gets id material.name, or {material.name} with dynamic text.
                    List<TreeNode> refNodes = BuildBDFldRefPropNodes(bdType, buildParameter.getMatchedProperty(), buildParameter.getMatchedClassType(), fldNode, property.getName(), buildParameter.isDynamicText());
                    if (refNodes.size() > 0) {
                        entityFldNodes.addAll(refNodes);
                        if (!matched) {
                            entityFldNodes.add(fldNode);
                        }
                    }
                }
            }
            // Outside the entry-property case, an entity with no matching field contributes
            // nothing, not even its own node.
            if (entityFldNodes.size() > 0) {
                nodes.add(entityNode);
                nodes.addAll(entityFldNodes);
            }
        }
        return nodes;
    }

    /**
     * Collects the matching fields of a referenced basedata entity, each parented to bdFldNode. It
     * skips entry properties and recurses into nested basedata fields with the prefix extended by
     * one segment, e.g. material then material.group. It returns an empty list when nothing
     * matches at any depth.
     */
    private static List<TreeNode> BuildBDFldRefPropNodes(MainEntityType bdType, IDataEntityProperty matchedProperty, Class<?> matchedClassType, TreeNode bdFldNode, String prefix, boolean isDynamicText) {
        List<TreeNode> refNodes = new ArrayList<>();
        for (IDataEntityProperty property : bdType.getFields().values()) {
            if (!(property instanceof EntryProp)) {
                TreeNode fldNode = BuildFldTreeNode(property, matchedProperty, matchedClassType, bdFldNode, prefix, isDynamicText);
                boolean matched = false;
                if (fldNode != null) {
                    refNodes.add(fldNode);
                    matched = true;
                }
                if (property instanceof BasedataProp) {
                    if (fldNode == null) {
                        fldNode = BuildFldTreeNode(property, null, null, bdFldNode, prefix, isDynamicText);
                    }
                    BasedataProp bdProp = (BasedataProp) property;
                    MainEntityType subBdType = (MainEntityType) bdProp.getComplexType();
                    String subPrefix = prefix + "." + property.getName();
                    List<TreeNode> subRefNodes = BuildBDFldRefPropNodes(subBdType, matchedProperty, matchedClassType, fldNode, subPrefix, isDynamicText);
                    if (subRefNodes.size() > 0) {
                        refNodes.addAll(subRefNodes);
                        if (!matched) {
                            refNodes.add(fldNode);
                        }
                    }
                }
            }
        }
        return refNodes;
    }

    /**
     * Returns null when the property fails isMatchType; otherwise it returns a collapsed node
     * whose parent id is parentNode's id. The id is the prefix and the name joined by a dot, or
     * just the name when the prefix is blank, and is wrapped in braces when isDynamicText is set.
     * The caption falls back to the property name when there is no display name.
     */
    private static TreeNode BuildFldTreeNode(IDataEntityProperty fldProperty, IDataEntityProperty matchedProperty, Class<?> matchedClassType, TreeNode parentNode, String prefix, boolean isDynamicText) {
        TreeNode fldNode = null;
        boolean isMatch = isMatchType(fldProperty, matchedProperty, matchedClassType);
        DynamicProperty prop = (DynamicProperty) fldProperty;
        if (isMatch && prop != null) {
            String fullPropName = StringUtils.isBlank(prefix) ? prop.getName() : prefix + "." + prop.getName();
            String fldNodeId = fullPropName;
            if (isDynamicText) {
                fldNodeId = "{" + fullPropName + "}";
            }
            String fldNodeName = prop.getDisplayName() == null ? prop.getName() : prop.getDisplayName().toString();
            fldNode = new TreeNode(parentNode.getId(), fldNodeId, fldNodeName);
            fldNode.setIsOpened(false);
        }
        return fldNode;
    }

    /**
     * Adds key nodes to entityFldNodes. For the main entity it adds only the primary key, with a
     * bare id and a caption of the display name followed by .内码. For any other entity it adds the
     * primary key and seq, prefixed with the entity name, e.g. billentry.id and billentry.seq.
     */
    private static void buildPKFldTreeNode(EntityType entityType, TreeNode entityNode, List<TreeNode> entityFldNodes, BillTreeBuildParameter buildParameter) {
        if (entityType instanceof MainEntityType) {
            TreeNode idNode = BuildFldTreeNode(entityType.getPrimaryKey(), buildParameter.getMatchedProperty(), buildParameter.getMatchedClassType(), entityNode, "", buildParameter.isDynamicText());
            if (idNode != null) {
                idNode.setText(String.format(ResManager.loadKDString("%1$s.内码", "LotCodeEntityParseHelper_2", "bd-sbd-business", new Object[0]), entityType.getDisplayName().toString()));
                entityFldNodes.add(idNode);
            }
        } else {
            TreeNode idNode = BuildFldTreeNode(entityType.getPrimaryKey(), buildParameter.getMatchedProperty(), buildParameter.getMatchedClassType(), entityNode, entityType.getName(), buildParameter.isDynamicText());
            if (idNode != null) {
                idNode.setText(String.format(ResManager.loadKDString("%1$s.内码", "LotCodeEntityParseHelper_2", "bd-sbd-business", new Object[0]), entityType.getDisplayName().toString()));
                entityFldNodes.add(idNode);
            }
            IDataEntityProperty seqProp = entityType.getProperty("seq");
            if (seqProp != null) {
                TreeNode seqNode = BuildFldTreeNode(seqProp, buildParameter.getMatchedProperty(), buildParameter.getMatchedClassType(), entityNode, entityType.getName(), buildParameter.isDynamicText());
                if (seqNode != null) {
                    seqNode.setText(String.format(ResManager.loadKDString("%1$s.序号", "LotCodeEntityParseHelper_1", "bd-sbd-business", new Object[0]), entityType.getDisplayName().toString()));
                    entityFldNodes.add(seqNode);
                }
            }
        }
    }

    /**
     * Both filters must pass, and a null filter passes. The field must be an instance of
     * matchedClassType and must also match matchedProperty. When both are basedata properties,
     * that means the same base entity id, ignoring case; otherwise the field must be an instance
     * of matchedProperty's runtime class. Example: with a basedata matchedProperty, a basedata
     * field on another base entity is rejected, and a non-basedata field fails the instance check.
     */
    private static boolean isMatchType(IDataEntityProperty fldProperty, IDataEntityProperty matchedProperty, Class<?> matchedClassType) {
        boolean isMatch = true;
        if (matchedClassType != null && !matchedClassType.isInstance(fldProperty)) {
            isMatch = false;
        }
        if (matchedProperty != null) {
            if (matchedProperty instanceof BasedataProp && fldProperty instanceof BasedataProp) {
                BasedataProp matchedBdProp = (BasedataProp) matchedProperty;
                BasedataProp fldBdProp = (BasedataProp) fldProperty;
                if (!StringUtils.equalsIgnoreCase(matchedBdProp.getBaseEntityId(), fldBdProp.getBaseEntityId())) {
                    isMatch = false;
                }
            } else if (!matchedProperty.getClass().isInstance(fldProperty)) {
                isMatch = false;
            }
        }
        return isMatch;
    }
}
