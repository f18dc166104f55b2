package com.melnelor.form.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QFormDataBindingDetailEntity is a Querydsl query type for FormDataBindingDetailEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QFormDataBindingDetailEntity extends EntityPathBase<FormDataBindingDetailEntity> {

    private static final long serialVersionUID = -863949523L;

    public static final QFormDataBindingDetailEntity formDataBindingDetailEntity = new QFormDataBindingDetailEntity("formDataBindingDetailEntity");

    public final StringPath businessDataObjectDetail = createString("businessDataObjectDetail");

    public final StringPath columnName = createString("columnName");

    public final StringPath controlDalueDescription = createString("controlDalueDescription");

    public final StringPath controlDataSource = createString("controlDataSource");

    public final NumberPath<Integer> controlId = createNumber("controlId", Integer.class);

    public final StringPath controlName = createString("controlName");

    public final StringPath controlType = createString("controlType");

    public final BooleanPath dataRequired = createBoolean("dataRequired");

    public final StringPath defaultValue = createString("defaultValue");

    public final NumberPath<Integer> formDataBindingId = createNumber("formDataBindingId", Integer.class);

    public final StringPath id = createString("id");

    public final StringPath requiredMessage = createString("requiredMessage");

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public final StringPath unitConversionForward = createString("unitConversionForward");

    public final StringPath unitConversionInverse = createString("unitConversionInverse");

    public QFormDataBindingDetailEntity(String variable) {
        super(FormDataBindingDetailEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QFormDataBindingDetailEntity(Path<? extends FormDataBindingDetailEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFormDataBindingDetailEntity(PathMetadata metadata) {
        super(FormDataBindingDetailEntity.class, metadata);
    }

}
