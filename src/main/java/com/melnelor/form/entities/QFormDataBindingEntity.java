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
 * QFormDataBindingEntity is a Querydsl query type for FormDataBindingEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QFormDataBindingEntity extends EntityPathBase<FormDataBindingEntity> {

    private static final long serialVersionUID = -1285435332L;

    public static final QFormDataBindingEntity formDataBindingEntity = new QFormDataBindingEntity("formDataBindingEntity");

    public final StringPath controlDataSource = createString("controlDataSource");

    public final StringPath controlFormatter = createString("controlFormatter");

    public final NumberPath<Integer> controlId = createNumber("controlId", Integer.class);

    public final StringPath controlName = createString("controlName");

    public final StringPath controlType = createString("controlType");

    public final StringPath dataModel = createString("dataModel");

    public final StringPath dataObject = createString("dataObject");

    public final StringPath dataObjectDetail = createString("dataObjectDetail");

    public final BooleanPath dataRequired = createBoolean("dataRequired");

    public final StringPath defaultValue = createString("defaultValue");

    public final StringPath formId = createString("formId");

    public final StringPath groupName = createString("groupName");

    public final StringPath id = createString("id");

    public final BooleanPath isInputFormatter = createBoolean("isInputFormatter");

    public final BooleanPath isPrintFormatter = createBoolean("isPrintFormatter");

    public final StringPath requiredMessage = createString("requiredMessage");

    public final NumberPath<Integer> revisionId = createNumber("revisionId", Integer.class);

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public final StringPath unitConversionForward = createString("unitConversionForward");

    public final StringPath unitConversionInverse = createString("unitConversionInverse");

    public QFormDataBindingEntity(String variable) {
        super(FormDataBindingEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QFormDataBindingEntity(Path<? extends FormDataBindingEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFormDataBindingEntity(PathMetadata metadata) {
        super(FormDataBindingEntity.class, metadata);
    }

}
