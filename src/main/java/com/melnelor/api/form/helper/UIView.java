package com.melnelor.api.form.helper;

import java.util.List;

/**
 * 表单设计器视图: the controls of the form designer's JSON, or of one column of a control.
 */
public class UIView {

    private List<UIControl> list;

    public List<UIControl> getList() {
        return list;
    }

    public void setList(List<UIControl> list) {
        this.list = list;
    }
}
