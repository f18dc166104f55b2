/*
 * Builds a tree of form controls for editing privileges. Each node copies a control's descriptive
 * fields, holds its sub-nodes in children, and carries the role and operation chosen for it.
 * label, desc, model, type and key share names and types with UIControl, so ParseUtil.parseValue
 * fills them by name; UIControl's rules and columns have no counterpart here.
 */
package com.melnelor.api.form.dto;

import java.util.List;

/**
 * 表单权限树节点: one control of the form designer JSON with the privilege set on it
 */
public class FormPrivilegeTreeDTO {

    private String label;
    private String desc;
    private String model;
    private String type;
    private String key;
    private String title;
    private String structure;
    /**
     * show and formRequiredTick are boxed Booleans, so null is a third state, and unboxing one in
     * a condition throws NullPointerException when it is unset.
     */
    private Boolean show;
    private Boolean formRequiredTick;
    private String roleId;
    private String operate;
    /**
     * Walking the tree recurses through this list, so a walker has to check for null before
     * iterating it, as UIHelper does with UIControl columns.
     */
    private List<FormPrivilegeTreeDTO> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public Boolean getFormRequiredTick() {
        return formRequiredTick;
    }

    public void setFormRequiredTick(Boolean formRequiredTick) {
        this.formRequiredTick = formRequiredTick;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public List<FormPrivilegeTreeDTO> getChildren() {
        return children;
    }

    public void setChildren(List<FormPrivilegeTreeDTO> children) {
        this.children = children;
    }
}
