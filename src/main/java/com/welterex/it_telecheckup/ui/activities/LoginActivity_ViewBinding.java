/*
 * Links the three login text fields to their views in the layout and clears them again, so the
 * activity's field references are valid only between binding and unbind.
 */
package com.welterex.it_telecheckup.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welterex.it_telecheckup.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no view given, fields are looked up in the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.edtRoomName = Utils.findRequiredViewAsType(source, R.id.edt_room_name, "field 'edtRoomName'", EditText.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRoomName = null;
    target.edtUserName = null;
    target.edtPassword = null;
  }
}
