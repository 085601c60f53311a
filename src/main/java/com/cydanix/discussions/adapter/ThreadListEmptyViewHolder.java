/*
 * Holder for the empty thread list row; its button always reports FabAction.CREATE_THREAD, the
 * same action a floating button would carry.
 */
package com.cydanix.discussions.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.commons.fab.FabAction;
import com.cydanix.discussions.R;

public class ThreadListEmptyViewHolder extends RecyclerView.ViewHolder {

  public interface OnNewThreadClickListener {
    void onNewThreadClick(FabAction fabAction);
  }

  public ThreadListEmptyViewHolder(View itemView, final OnNewThreadClickListener listener) {
    super(itemView);
    // Attached once in the constructor, since the row has no data to bind.
    itemView.findViewById(R.id.thread_list_empty_new_thread).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onNewThreadClick(FabAction.CREATE_THREAD);
      }
    });
  }
}
