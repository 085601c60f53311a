/*
 * Holder for the community guidelines card, whose close button reports to the listener.
 */
package com.cydanix.discussions.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.discussions.R;

public class CommunityGuidelinesViewHolder extends RecyclerView.ViewHolder {

  public interface CommunityGuidelinesListener {
    void onCommunityGuidelinesCloseClicked();
  }

  /**
   * The click listener is attached once here, not in bind, so it lasts for the holder's life; the
   * layout must contain community_guidelines_close.
   */
  public CommunityGuidelinesViewHolder(View itemView, final CommunityGuidelinesListener listener) {
    super(itemView);
    itemView.findViewById(R.id.community_guidelines_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onCommunityGuidelinesCloseClicked();
      }
    });
  }

  public void bind(CommunityGuidelineThread thread) {
  }
}
