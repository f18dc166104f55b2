/*
 * Declares the accessor contract for one detail row under a data binding. It holds a control with
 * its id, name and type, the business data object detail and column it maps to, its data source
 * and default value, a required flag and message, unit conversions and a sort number.
 */
package com.melnelor.form;

public interface FormDataBindingDetail {
    String getId();

    void setId(String id);

    /**
     * The parent link is typed Integer, whereas FormDataBinding.getId returns a String.
     */
    Integer getFormDataBindingId();

    void setFormDataBindingId(Integer formDataBindingId);

    Integer getControlId();

    void setControlId(Integer controlId);

    String getControlName();

    void setControlName(String controlName);

    String getBusinessDataObjectDetail();

    void setBusinessDataObjectDetail(String businessDataObjectDetail);

    String getControlDalueDescription();

    void setControlDalueDescription(String controlDalueDescription);

    String getControlDataSource();

    void setControlDataSource(String controlDataSource);

    String getDefaultValue();

    void setDefaultValue(String defaultValue);

    String getColumnName();

    void setColumnName(String columnName);

    Boolean getDataRequired();

    void setDataRequired(Boolean dataRequired);

    String getUnitConversionForward();

    void setUnitConversionForward(String unitConversionForward);

    String getUnitConversionInverse();

    void setUnitConversionInverse(String unitConversionInverse);

    String getRequiredMessage();

    void setRequiredMessage(String requiredMessage);

    Integer getSortNo();

    void setSortNo(Integer sortNo);

    String getControlType();

    void setControlType(String controlType);
}
