/*
 * Keeps every fight category in one static list, sorted by priority. init creates the category
 * directory if it is missing; otherwise it loads each file in it through the category saver and
 * passes each result to add. add drops any entry with the same name, saves the category, re-sorts
 * the list, makes its kit directory and registers its queues.
 */
package net.nordavio.practice.objects.game.category;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.savers.Savers;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.utils.FileManager;

/**
 * The manager for all {@link FightCategory} objects
 */
public class CategoryManager {

	private static transient List<FightCategory> categories;

	static {
		categories = new ArrayList<>();
	}

	/**
	 * Initializes the manager
	 */
	public static void init() {
		File loadDirectory = FileManager.getCategoryDirectory();

		if (!loadDirectory.exists()) {
			loadDirectory.mkdirs();
		} else {
			String[] files = loadDirectory.list();
			if (files != null && files.length > 0) {
				for (String categoryName : files) {
					// Every ".yml" in the listed file name is removed, so "sumo.yml" becomes the
					// category name "sumo".
					F file = FileManager.getCategory(categoryName.replace(".yml", ""));
					FightCategory category = Savers.CATEGORY.load(file);
					// A file the saver cannot read gives null and is skipped without a log line; a
					// category that loads is written back to disk by add.
					if (category != null) {
						add(category);
						Practice.inst.getLogger().log(Level.INFO, "Loaded category " + categoryName);
					}
				}
			}
		}

		if (getCategories().size() > 0)
			Practice.inst.getLogger().log(Level.INFO, "Loaded " + getCategories().size() + " categories");

		for (FightCategory category : getCategories()) {
			checkDirectory(category);
			QueueManager.addQueues(category);
		}
	}

	/**
	 * Adds this category to the application
	 * 
	 * @param category the category to process
	 */
	public static void add(FightCategory category) {
		// The match ignores case, so adding "Sumo" replaces an existing "sumo".
		FightCategory toRemove = getByName(category.getName());
		if (toRemove != null) {
			categories.remove(toRemove);
		}

		category.save();
		categories.add(category);
		// compareTo orders by ascending priority. Collections.sort is stable, so categories with
		// equal priority keep the order they were added in.
		Collections.sort(categories);

		checkDirectory(category);
		QueueManager.addQueues(category);
	}

	/**
	 * 
	 * @param name the name of the category
	 * @return the category, null if no such category exists
	 */
	public static FightCategory getByName(String name) {
		for (FightCategory cached : categories) {
			if (cached.getName().equalsIgnoreCase(name)) {
				return cached;
			}
		}
		return null;
	}

	/**
	 * 
	 * @return ALL {@link FightCategory} objects
	 */
	public static List<FightCategory> getCategories() {
		// Returns the live list; anything added to it directly is not sorted, saved or given
		// queues.
		return categories;
	}

	private static void checkDirectory(FightCategory category) {
		category.getKitDirectory().mkdirs();
	}

}
