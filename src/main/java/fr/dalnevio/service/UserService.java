/*
 * Manages the user's stored preferences: favourite structures, favourite documents and task
 * groups. They all live in one UserPref read from JSON in shared preferences and cached in a
 * static field. Each change is applied to the cached object, then saveUserPreferences turns it
 * back into JSON, stores it and reloads the cache from what was stored. Lookups by id walk the
 * lists in order and act on the first match. The task item methods change only the group object
 * they receive and do not store it.
 */
package fr.dalnevio.service;

import android.content.Context;
import android.util.Log;

import fr.dalnevio.data.model.Document;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.UserDocument;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.data.model.UserTaskGroup;
import fr.dalnevio.data.model.UserTaskItem;
import fr.dalnevio.persist.SharedPref;
import fr.dalnevio.user.UserPref;
import fr.dalnevio.util.JacksonUtil;

import java.util.List;
import java.util.UUID;

public class UserService {

	static final String TAG = "UserService";

	/**
	 * Null means the next getUserPreferences call reads and parses the stored JSON again.
	 */
	private static transient UserPref cacheUserPref;

	/**
	 * Only fills the cache; the returned object is discarded.
	 */
	public static void loadUserPreference(Context context){
		getUserPreferences(context);
	}

	/**
	 * No stored JSON gives a new UserPref. Unreadable JSON is logged and a new UserPref is used
	 * in its place.
	 */
	public static UserPref getUserPreferences(Context context){
		if (cacheUserPref == null){
			String jsonUser = SharedPref.getUserPreferences(context);
			if (jsonUser == null){
				cacheUserPref = UserPref.newInstance();
			}else {
				try {
					cacheUserPref = JacksonUtil.buildJsonMapper().readValue(jsonUser, UserPref.class);
				} catch(Exception e){
					Log.e(TAG, "Impossible de lire les preferences utilisateur", e);
					cacheUserPref = UserPref.newInstance();
				}
			}
		}
		return cacheUserPref;
	}

	/**
	 * Callers pass the cached object they have just changed. If JSON conversion or storing throws,
	 * the error is logged and the change stays in memory only, in the still-cached object. On
	 * success, the cache is rebuilt from the stored JSON, so UserPref objects fetched earlier are
	 * no longer the cached one.
	 */
	private static void saveUserPreferences(Context context, UserPref user){
		try {
			String jsonUser = JacksonUtil.objectToJson(user);
			SharedPref.storeUserPreferences(context, jsonUser);
			clearCache(context, true);
		} catch(Exception e){
			Log.e(TAG, "Impossible de sauvegarder les preferences utilisateur", e);
		}
	}

	private static void clearCache(){
		cacheUserPref = null;
	}

	/**
	 * With recreate true, the preferences are read and parsed again at once, so the cache holds
	 * exactly what storage holds.
	 */
	private static void clearCache(Context context, boolean recreate){
		cacheUserPref = null;
		if (recreate){
            getUserPreferences(context);
        }
	}

	/**
	 * Matches on id only and returns the stored favourite, not the argument, or null when the list
	 * is null, empty or has no match; structure's id must not be null.
	 */
	public static UserFavoris isGetFavorite(Context context, Structure structure){
		UserFavoris out = null;
		UserPref user = getUserPreferences(context);
		List<UserFavoris> favList = user.getFavoriStructures();
		if (favList != null && favList.size() > 0){
			for(UserFavoris fav : favList){
				if (structure.getId().equals(fav.getId())){
					out = fav;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Same lookup as isGetFavorite but by a bare id, which must not be null.
	 */
	public static UserFavoris getFavoriteById(Context ctx, Integer structId){
		UserFavoris out = null;
		UserPref u = getUserPreferences(ctx);
		List<UserFavoris> favList = u.getFavoriStructures();
		if (favList != null && favList.size() > 0){
			for(UserFavoris fav : favList){
				if (structId.equals(fav.getId())){
					out = fav;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * The argument is passed where a Structure is expected, so a favourite is matched by its
	 * structure id. An id already present leaves everything unchanged and saves nothing.
	 */
	public static void addFavorite(Context context, UserFavoris structure){
        UserFavoris structFav = isGetFavorite(context, structure);
        if (structFav == null){
            UserPref userFav = getUserPreferences(context);
            userFav.addFavorisStructure(structure);
            saveUserPreferences(context, userFav);
        }
	}

	/**
	 * Replaces the favourite at the position of the first equal id and saves. Example: ids [4, 7,
	 * 9] and an update for 7 stop the loop with index 1, so position 1 is replaced. Without a
	 * match, founded stays false and nothing is saved.
	 */
	public static void updateFavorite(Context ctx, UserFavoris userFavoris){
		UserPref u = getUserPreferences(ctx);
		List<UserFavoris> favList = u.getFavoriStructures();
		int index = 0;
		boolean founded = false;
		if (favList != null && favList.size() > 0){
			for(Structure struct : favList){
				if (userFavoris.getId().equals(struct.getId())){
                    founded = true;
					break;
				}
                index++;
			}
		}
		if (founded) {
            favList.set(index, userFavoris);
            u.setFavoriStructures(favList);
			saveUserPreferences(ctx, u);
		}
	}

	/**
	 * Removes the first favourite whose id equals structure's id, then saves. Nothing is removed
	 * if no id matches.
	 */
	public static void removeFavorite(Context ctx, UserFavoris structure){
		UserPref u = getUserPreferences(ctx);
		List<UserFavoris> favList = u.getFavoriStructures();
		if (favList != null && favList.size() > 0){
			int index = 0;
			for(Structure struct : favList){
				if (structure.getId().equals(struct.getId())){
					break;
				}
				index++;
			}
			// The loop leaves index equal to the list size when no id matched. Example: three
			// favourites and no match give index 3, so nothing is removed or saved.
			if (index < favList.size()) {
				Log.i(TAG, "removing fav at index = " + index);
				u.removeFavorisStructure(index);
				saveUserPreferences(ctx, u);
			}
		}
	}

	///////////// Documents /////////////

	public static UserDocument isDocumentFavori(Context context, Document document){
        // document must not be null, since it is logged before the lookup.
        Log.i(TAG, document.toString());
        UserDocument out = null;
		UserPref user = getUserPreferences(context);
		List<UserDocument> favList = user.getUserDocumentsList();
		if (favList != null && favList.size() > 0){
			for(UserDocument fav : favList){
				// Matching relies on UserDocument.equals accepting a Document.
				if (fav.equals(document)){
					out = fav;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Adds a new UserDocument built from the document only when isDocumentFavori finds no match,
	 * so the same document is not added twice.
	 */
	public static void addDocumentFavori(Context context, Document document){
        UserDocument fav = isDocumentFavori(context, document);
		if (fav == null){
			UserPref u = getUserPreferences(context);
			UserDocument newUserDoc = new UserDocument(document);
			Log.i(TAG, "Add new user doc : " + newUserDoc.toString());
			u.addUserDocument(newUserDoc);
			saveUserPreferences(context, u);
		}
	}

	public static void removeDocumentFavori(Context context, Document document){
		UserPref u = getUserPreferences(context);
		List<UserDocument> favList = u.getUserDocumentsList();
		if (favList != null && favList.size() > 0){
			int index = 0;
			for(UserDocument fav : favList){
				if (fav.equals(document)){
					break;
				}
				index++;
			}
			// As in removeFavorite, an index equal to the size means no entry matched, and nothing
			// is removed.
			if (index < favList.size()) {
				Log.i(TAG, "removing fav doc at index = " + index);
				u.removeUserDocument(index);
				saveUserPreferences(context, u);
			}
		}
	}

    ///////////// TaskGroup & TaskItem /////////////

    public static void createOrUpdateTaskGroup(Context context, UserTaskGroup userTaskGroup){
        if (userTaskGroup != null){
            Log.i(TAG, " createOrUpdateTaskGroup ID = " + userTaskGroup.getId());
            // A null id marks a group never saved; any other id is treated as an existing group to
            // replace.
            if (userTaskGroup.getId() == null){
                addTaskGroup(context, userTaskGroup);
            }else {
                updateTaskGroup(context, userTaskGroup);
            }
        }
    }

	public static void addTaskGroup(Context context, UserTaskGroup userTaskGroup){
		if (userTaskGroup != null){
            // Always gives a new random id, replacing any id the group already had.
            userTaskGroup.setId(UUID.randomUUID().toString());
			UserPref user = getUserPreferences(context);
			user.addUserTaskGroup(userTaskGroup);
			saveUserPreferences(context, user);
		}
	}

	/**
	 * Starts index at -1 and increments before the test, so at break it is the matching group's
	 * position. A group id that is not found changes nothing. The stored group list and each
	 * group's id must not be null.
	 */
	public static void updateTaskGroup(Context context, UserTaskGroup userTaskGroup){
		UserPref user = getUserPreferences(context);
		List<UserTaskGroup> taskGroups = user.getUserTaskGroups();
		int index = -1;
		boolean found = false;
		for(UserTaskGroup group : taskGroups){
			index++;
			if (group.getId().equals(userTaskGroup.getId())){
				found = true;
				break;
			}
		}
		if (found){
			taskGroups.set(index, userTaskGroup);
			saveUserPreferences(context, user);
		}
	}

	/**
	 * Same search as updateTaskGroup; removes by position and saves only when a group with the
	 * same id exists.
	 */
	public static void removeTaskGroup(Context context, UserTaskGroup userTaskGroup){
		UserPref user = getUserPreferences(context);
		List<UserTaskGroup> taskGroups = user.getUserTaskGroups();
		int index = -1;
		boolean found = false;
		for(UserTaskGroup group : taskGroups){
			index++;
			if (group.getId().equals(userTaskGroup.getId())){
				found = true;
				break;
			}
		}
		if (found){
			user.removeUserTaskGroup(index);
			saveUserPreferences(context, user);
		}
	}

	/**
	 * A null item id means a new item: it gets a random id and is appended to the group. Otherwise
	 * the item replaces the first task with the same id. Neither branch stores anything. Only a
	 * replacement reloads the cached preferences from storage.
	 */
	public static void createOrUpdateTaskGroupTaskItem(Context context, UserTaskGroup userTaskGroup, UserTaskItem userTaskItem){
		if (userTaskGroup != null && userTaskItem != null){
			if (userTaskItem.getId() == null){
				userTaskItem.setId(UUID.randomUUID().toString());
				userTaskGroup.addTask(userTaskItem);
			}else{
				List<UserTaskItem> tasks = userTaskGroup.getTasks();
				int index = -1;
				boolean found = false;
				for(UserTaskItem taskItem : tasks){
					index++;
					if (userTaskItem.getId().equals(taskItem.getId())){
						found = true;
						break;
					}
				}
				if (found){
					userTaskGroup.getTasks().set(index, userTaskItem);
					clearCache(context, true);
				}
			}
		}
	}

	/**
	 * Only items with an id can be deleted. The first task with the same id is removed from the
	 * given group by position, and the cache is then reloaded from storage without saving.
	 */
	public static void deleteTaskGroupTaskItem(Context context, UserTaskGroup userTaskGroup, UserTaskItem userTaskItem){
		if (userTaskGroup != null && userTaskItem != null && userTaskItem.getId() != null){
			List<UserTaskItem> tasks = userTaskGroup.getTasks();
			int index = -1;
			boolean found = false;
			for(UserTaskItem taskItem : tasks){
				index++;
				if (userTaskItem.getId().equals(taskItem.getId())){
					found = true;
					break;
				}
			}
			if (found){
				userTaskGroup.getTasks().remove(index);
				clearCache(context, true);
			}
		}
	}



}
