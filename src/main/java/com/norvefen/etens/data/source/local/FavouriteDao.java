/*
 * Lists a user's favourites and looks up, or prepares, the one favourite that matches a user and a
 * symptom or body part.
 */
package com.norvefen.etens.data.source.local;

import android.text.TextUtils;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.sql.builder.QueryBuilder;
import com.norvefen.etens.data.model.local.Favourite;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Favourite DAO
 *
 */
public class FavouriteDao extends BaseDao<Favourite> {

    public FavouriteDao(Database db) {
        super(db, Favourite.class);
        setTag("FavouriteLocal");
    }

    public List<Favourite> findByUser(String userId) {
        QueryBuilder builder = newConditionQuery();
        builder.and("userid", "=", userId);
        builder.orderBy("operateTime", true);
        return queryList(builder);
    }

    public Favourite findOrCreate(Map<String, Object> params) {
        // params must hold an Integer under type; if type is missing, unboxing it throws
        // NullPointerException, even when id is empty.
        int type = (Integer) params.get("type");
        String id = (String) params.get("id");
        String userId = (String) params.get("userId");
        QueryBuilder builder = newConditionQuery();
        if (!TextUtils.isEmpty(userId)) {
            builder.and("userid", "=", userId);
        }
        // Without an id, type is ignored and the first favourite of the user is matched; with
        // neither userId nor id, no condition is added at all.
        if (!TextUtils.isEmpty(id)) {
            builder.and("sourcetype", "=", type);
            // Any type other than Favourite.TYPE_SYMPTOM compares id against bodypartid.
            builder.and(type == Favourite.TYPE_SYMPTOM ? "symptomid" : "bodypartid", "=", id);
        }
        Favourite favourite = queryFirst(builder);
        // When nothing matches, a new Favourite is returned unsaved, with only its createTime set.
        if (favourite == null) {
            favourite = new Favourite();
            favourite.setCreateTime(new Date());
        }
        return favourite;
    }

}
