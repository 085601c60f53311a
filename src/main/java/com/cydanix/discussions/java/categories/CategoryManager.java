/*
 * Serves a site's categories from storage while they are younger than maxAgeMillis. Otherwise it
 * fetches them through the observable factory and stores the first result together with the fetch
 * time. The work runs on the io scheduler, and results are delivered on the main scheduler.
 */
package com.cydanix.discussions.java.categories;

import com.cydanix.api.model.discussion.Category;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;

public class CategoryManager {

	private final CategoryStorage storage;
	private final long maxAgeMillis;
	private final DefaultCategoryListObservableFactory observableFactory;
	private final Scheduler ioScheduler;
	private final Scheduler mainScheduler;

	public CategoryManager(CategoryStorage storage, long maxAgeMillis,
	                       DefaultCategoryListObservableFactory observableFactory,
	                       Scheduler ioScheduler, Scheduler mainScheduler) {
		this.storage = storage;
		this.maxAgeMillis = maxAgeMillis;
		this.observableFactory = observableFactory;
		this.ioScheduler = ioScheduler;
		this.mainScheduler = mainScheduler;
	}

	public Observable<List<Category>> getCategories(final String siteId) {
		// defer reads storage when the observable is subscribed, on the io scheduler, not when the
		// observable is built.
		return Observable.defer(new Func0<Observable<List<Category>>>() {
			@Override
			public Observable<List<Category>> call() {
				List<Category> stored = storage.getCategories(siteId);
				// With maxAgeMillis of 60000, a list saved 30000 ms ago is served from storage,
				// while one saved 90000 ms ago is fetched again.
				if (stored != null && System.currentTimeMillis() - storage.getSaveTime(siteId) < maxAgeMillis) {
					return Observable.just(stored);
				}
				// take(1) stops after the first list, so only one result is saved; a failed fetch
				// reaches the subscriber without anything being saved.
				return observableFactory.create(siteId)
						.take(1)
						.doOnNext(new Action1<List<Category>>() {
							@Override
							public void call(List<Category> categories) {
								storage.saveCategories(siteId, categories, System.currentTimeMillis());
							}
						});
			}
		})
				.subscribeOn(ioScheduler)
				.observeOn(mainScheduler);
	}

	/**
	 * Reads storage synchronously on the calling thread and never fetches. Returns null when
	 * nothing is stored, when the id is null, or when no category matches.
	 */
	@Nullable
	public Category getCategory(String siteId, String categoryId) {
		List<Category> categories = storage.getCategories(siteId);
		if (categories == null || categoryId == null) {
			return null;
		}
		for (Category category : categories) {
			if (categoryId.equals(category.getId())) {
				return category;
			}
		}
		return null;
	}
}
