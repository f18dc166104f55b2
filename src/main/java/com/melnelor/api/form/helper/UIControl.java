/*
 * Holds one control that fastjson fills from the designer JSON by matching property names.
 * UIHelper walks controls recursively through columns, where each column is a UIView with its own
 * list.
 */
package com.melnelor.api.form.helper;

import java.util.List;
import java.util.Map;

/**
 * 表单控件: one control of the form designer's JSON. A layout control such as a grid holds child
 * controls in its columns.
 */
public class UIControl {

    private String type;
    private String label;
    private String desc;
    /**
     * UIHelper.mapUIControlWithKey indexes by key; when two controls share a key, the later one in
     * depth-first order replaces the earlier.
     */
    private String key;
    private String model;
    /**
     * A control counts as required only if some rule map has the key required with the Boolean
     * true; the string "true" fails Boolean.TRUE.equals.
     */
    private List<Map<String, Object>> rules;
    private List<UIView> columns;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<Map<String, Object>> getRules() {
        return rules;
    }

    public void setRules(List<Map<String, Object>> rules) {
        this.rules = rules;
    }

    public List<UIView> getColumns() {
        return columns;
    }

    public void setColumns(List<UIView> columns) {
        this.columns = columns;
    }
}
