/*
 * Lazily created singleton over FavouriteDao that reads, finds and saves a user's favourites in
 * the local database. Adding and deleting are both saves that differ only in the deleteFlag
 * written first ("0" or "1"), so deleting writes the row again rather than removing it here.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.FavouriteDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavouriteRepository {
    private FavouriteDao localSource;
    private static FavouriteRepository instance;

    private FavouriteRepository() {
        localSource = new FavouriteDao(DatabaseHelper.getInstance().getDatabase());
    }

    public static FavouriteRepository getInstance() {
        if (null == instance) {
            instance = new FavouriteRepository();
        }
        return instance;
    }

    public List<Favourite> getFavourites(String accountId) {
        return localSource.findByUser(accountId);
    }

    public boolean saveFavourite(Favourite favourite) {
        favourite.setDeleteFlag("0");
        return localSource.save(favourite);
    }

    public Favourite findFavourite(String accountId, int sourceType, String targetId) {
        Map<String, Object> keys = new HashMap<>();
        // sourceType is stored under "type" as a boxed Integer, next to "id" for the target and
        // "userId" for the account, and the DAO receives all three keys together.
        keys.put("type", sourceType);
        keys.put("id", targetId);
        keys.put("userId", accountId);

        return localSource.findOrCreate(keys);
    }

    /**
     * Marks the favourite deleted ("1") and saves it, so the deletion also goes up on sync.
     */
    public boolean deleteFavourite(Favourite favourite) {
        favourite.setDeleteFlag("1");
        return localSource.save(favourite);
    }

    /**
     * Saves the favourite as given and leaves its deleteFlag unchanged, unlike saveFavourite and
     * deleteFavourite.
     */
    public boolean updateFavourite(Favourite favourite) {
        return localSource.save(favourite);
    }
}
