/*
 * Generic wrapper around a greenDAO AbstractDao with a Long key. It fetches the DAO for an entity
 * class from the shared DaoManager session and passes each call straight to it.
 */
package com.dranolix.android.zkbiobl.dao;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class BaseDao<T> {
    protected AbstractDao<T, Long> dao;

    /**
     * DaoManager must already be open, since getSession builds its session from the master that
     * open sets.
     */
    public BaseDao(Class cls) {
        // noinspection unchecked
        dao = (AbstractDao<T, Long>) DaoManager.getSession().getDao(cls);
    }

    public T load(long id) {
        return dao.load(id);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    public AbstractDao<T, Long> getDao() {
        return dao;
    }

    public void save(T entity) {
        // insertOrReplace overwrites any existing row that has the same key instead of failing.
        dao.insertOrReplace(entity);
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    public void update(T entity) {
        dao.update(entity);
    }
}
