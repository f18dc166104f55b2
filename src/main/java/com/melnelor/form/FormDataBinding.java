/*
 * Declares the accessor contract for binding one form control to a data model, data object and
 * object detail. The control is identified by an Integer control id and a name within a form and
 * revision. Each binding also records how the control is formatted, where its data and default
 * value come from, whether it is required and with what message, forward and inverse unit
 * conversions, a sort number, a group name and a list of FormDataBindingDetail children.
 */
package com.melnelor.form;

import java.util.List;

public interface FormDataBinding {
    String getId();

    void setId(String id);

    String getFormId();

    void setFormId(String formId);

    Integer getRevisionId();

    void setRevisionId(Integer revisionId);

    Integer getControlId();

    void setControlId(Integer controlId);

    String getControlName();

    void setControlName(String controlName);

    String getDataModel();

    void setDataModel(String modelName);

    String getDataObject();

    void setDataObject(String objectName);

    String getDataObjectDetail();

    void setDataObjectDetail(String objectDetailName);

    String getControlFormatter();

    void setControlFormatter(String formatter);

    /**
     * These flags use Boolean wrappers, so an implementation can leave them null instead of true
     * or false.
     */
    Boolean getIsInputFormatter();

    void setIsInputFormatter(Boolean isInputFormatter);

    Boolean getIsPrintFormatter();

    void setIsPrintFormatter(Boolean isPrintFormatter);

    String getControlDataSource();

    void setControlDataSource(String controlDataSource);

    String getDefaultValue();

    void setDefaultValue(String defaultValue);

    String getControlType();

    void setControlType(String controlType);

    Boolean getDataRequired();

    void setDataRequired(Boolean dataRequired);

    String getRequiredMessage();

    void setRequiredMessage(String requiredMessage);

    String getUnitConversionForward();

    void setUnitConversionForward(String unitConversionForward);

    String getUnitConversionInverse();

    void setUnitConversionInverse(String unitConversionInverse);

    Integer getSortNo();

    void setSortNo(Integer sortNo);

    List<FormDataBindingDetail> getFormDataBindingDetails();

    void setFormDataBindingDetails(List<FormDataBindingDetail> formDataBindingDetails);

    String getGroupName();

    void setGroupName(String groupName);
}
