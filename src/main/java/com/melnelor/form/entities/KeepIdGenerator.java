package com.melnelor.form.entities;

import java.io.Serializable;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.UUIDHexGenerator;

/**
 * Hibernate's "uuid" generator, except that an entity which already carries an id keeps it, so
 * imported forms and revisions are stored under the ids in their XML.
 */
public class KeepIdGenerator extends UUIDHexGenerator {

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object entity) {
        Serializable id = session.getEntityPersister(null, entity).getIdentifier(entity, session);
        return id != null ? id : super.generate(session, entity);
    }
}
