/*
 * Carries one stored privilege row of a business form between services;
 * FormPrivilegeRemoteService.listFormPrivileges returns a list of them for the given business form
 * and revision ids.
 */
package com.melnelor.api.form.dto;

/**
 * 业务表单权限
 */
public class FormPrivilegeDTO {

    private String id;
    private String revisionId;
    private String businessFormId;
    /**
     * roleId and operate also exist, with the same names and types, on FormPrivilegeTreeDTO, so
     * these values can be copied onto tree nodes by property name.
     */
    private String roleId;
    private String stateId;
    private String resourceId;
    private String operate;
    /**
     * override is a boxed Integer, so it can be null as well as 0, and code that unboxes it must
     * check for null first.
     */
    private Integer override;
    private String tabPages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    public String getBusinessFormId() {
        return businessFormId;
    }

    public void setBusinessFormId(String businessFormId) {
        this.businessFormId = businessFormId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Integer getOverride() {
        return override;
    }

    public void setOverride(Integer override) {
        this.override = override;
    }

    public String getTabPages() {
        return tabPages;
    }

    public void setTabPages(String tabPages) {
        this.tabPages = tabPages;
    }
}
