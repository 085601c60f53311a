package com.cydanix.singlewikia.ui.homefeed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydanix.api.provider.FeedItem;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.library.ui.homefeed.FeedRepository;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.ui.web.WebViewActivity;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The home feed (for the given content id or, without one, the wiki's own): images and titles; a
 * tap opens the item's page in the web view.
 */
public class HomeFeedFragment extends ListFragment {

    private static final String KEY_CONTENT_ID = "content-id";

    @Inject
    FeedRepository feedRepository;

    @Inject
    SchedulerProvider schedulerProvider;

    private Subscription subscription;

    public static HomeFeedFragment newInstance(@Nullable String contentId) {
        HomeFeedFragment fragment = new HomeFeedFragment();
        Bundle args = new Bundle(1);
        args.putString(KEY_CONTENT_ID, contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeFeedComponent.Builder) SingleWikiaApplication.get(getContext())
                .getFragmentComponentBuilder(HomeFeedFragment.class))
                .module(new HomeFeedComponent.HomeFeedModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayAdapter<FeedItem> adapter = new ArrayAdapter<FeedItem>(getContext(),
                android.R.layout.activity_list_item, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Glide.with(getContext()).load(getItem(position).getImageUrl()).override(160, 160).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) row.findViewById(android.R.id.icon));
                return row;
            }
        };
        setListAdapter(adapter);
        subscription = feedRepository.getFeed(getArguments().getString(KEY_CONTENT_ID))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main(), true)
                .subscribe(new Action1<List<FeedItem>>() {
                    @Override
                    public void call(List<FeedItem> items) {
                        adapter.clear();
                        adapter.addAll(items);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setEmptyText(getText(R.string.load_error));
                    }
                });
    }

    @Override
    public void onListItemClick(ListView list, View row, int position, long id) {
        startActivity(WebViewActivity.getIntent(getContext(), ((FeedItem) list.getItemAtPosition(position)).getUrl()));
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
