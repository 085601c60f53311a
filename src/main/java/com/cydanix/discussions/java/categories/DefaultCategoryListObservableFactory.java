/*
 * Builds the network request for a site's category list from the injected Retrofit instance. The
 * service proxy is created once in the constructor and reused for every call.
 */
package com.cydanix.discussions.java.categories;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.service.DiscussionService;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;
import rx.Observable;

public class DefaultCategoryListObservableFactory {

	private final DiscussionService discussionService;

	@Inject
	public DefaultCategoryListObservableFactory(Retrofit retrofit) {
		discussionService = retrofit.create(DiscussionService.class);
	}

	public Observable<List<Category>> create(String siteId) {
		return discussionService.getCategories(siteId);
	}
}
