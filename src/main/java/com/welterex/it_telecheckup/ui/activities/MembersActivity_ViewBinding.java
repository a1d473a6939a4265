/*
 * Links the members list, toolbar title and back arrow fields to their views, failing at once if a
 * view id is missing or has the wrong type, and sets the fields back to null on unbind.
 */
package com.welterex.it_telecheckup.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welterex.it_telecheckup.R;

public class MembersActivity_ViewBinding implements Unbinder {
  private MembersActivity target;

  public MembersActivity_ViewBinding(MembersActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MembersActivity_ViewBinding(MembersActivity target, View source) {
    this.target = target;

    target.rclMembers = Utils.findRequiredViewAsType(source, R.id.rcl_members_list, "field 'rclMembers'", RecyclerView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'imgBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    MembersActivity target = this.target;
    // Unbinding twice throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclMembers = null;
    target.txtToolbarTitle = null;
    target.imgBack = null;
  }
}
