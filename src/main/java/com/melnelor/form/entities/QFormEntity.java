package com.melnelor.form.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QFormEntity is a Querydsl query type for FormEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QFormEntity extends EntityPathBase<FormEntity> {

    private static final long serialVersionUID = 648253861L;

    public static final QFormEntity formEntity = new QFormEntity("formEntity");

    public final StringPath activeRevisionId = createString("activeRevisionId");

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath dataModelId = createString("dataModelId");

    public final StringPath dataModelName = createString("dataModelName");

    public final NumberPath<Integer> defaultCreate = createNumber("defaultCreate", Integer.class);

    public final StringPath desc = createString("desc");

    public final StringPath filterScript = createString("filterScript");

    public final StringPath groupPath = createString("groupPath");

    public final StringPath id = createString("id");

    public final DateTimePath<java.util.Date> modifyTime = createDateTime("modifyTime", java.util.Date.class);

    public final StringPath name = createString("name");

    public final StringPath nick = createString("nick");

    public final NumberPath<Integer> showOpinion = createNumber("showOpinion", Integer.class);

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public final StringPath style = createString("style");

    public final StringPath type = createString("type");

    public QFormEntity(String variable) {
        super(FormEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QFormEntity(Path<? extends FormEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFormEntity(PathMetadata metadata) {
        super(FormEntity.class, metadata);
    }

}
