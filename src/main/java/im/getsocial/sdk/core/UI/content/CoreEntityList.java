/*
 * A content view listing the users that GetCoreEntityList returns for the guid set beforehand.
 * Each row shows a rounded avatar loaded in the background and the user's display name. Tapping a
 * row marks the list as picked, goes back through the controller and passes the entity to the
 * listener. If onDestroy runs without a pick, the listener's onCancel runs instead. setGuid and
 * setOnCoreEntitySelectedListener must be called before setListType, and before the list can be
 * tapped or destroyed.
 */
package im.getsocial.sdk.core.UI.content;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.ContentView;
import im.getsocial.sdk.core.UI.components.AvatarView;
import im.getsocial.sdk.core.Utilities;
import im.getsocial.sdk.core.observers.OperationObserver;
import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.operation.OperationHandler;
import im.getsocial.sdk.core.operations.GetCoreEntityList;
import im.getsocial.sdk.core.operations.GetImage;
import im.getsocial.sdk.core.resources.entities.CoreEntity;
import im.getsocial.sdk.core.resources.entities.User;

public class CoreEntityList extends ContentView {

  /**
   * setListType reads this when it builds the request. A later change does not affect a request
   * already sent.
   */
  private String guid;
  private OnCoreEntitySelectedListener listener;
  private boolean picked;
  private final ArrayAdapter<CoreEntity> adapter;

  public CoreEntityList(Context context) {
    super(context);
    adapter = new ArrayAdapter<CoreEntity>(context, 0) {
      // a new row each time, so a late avatar never lands in a reused row
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // Entries must be User objects. The list is filled from parseUser, which builds User
        // objects.
        User user = (User) getItem(position);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scale(36), scale(36));
        layoutParams.setMargins(scale(10), scale(10), scale(10), scale(10));
        final AvatarView avatar = new AvatarView(getContext());
        avatar.setLayoutParams(layoutParams);
        avatar.setRoundSquare(true);
        row.addView(avatar);

        TextView name = new TextView(getContext());
        Utilities.setTextStyle(name, GetSocial.getConfiguration().getTextStyle("entity-name.text-style"));
        name.setText(user.getDisplayName());
        row.addView(name);

        // Sizes of 0 keep the bitmap at its downloaded size. Every getView call starts a new
        // download, even for a row that was shown before.
        GetImage getImage = new GetImage(user.getAvatarUrl(), 0, 0);
        // true delivers the result on the main thread, where the avatar view may be changed.
        getImage.setObserver(new OperationObserver(true) {
          @Override
          protected void onSuccess(OperationBase operation) {
            avatar.setBitmap(((GetImage) operation).bitmap);
          }

          // On failure the avatar stays empty.
          @Override
          protected void onFailure(OperationBase operation) {
          }
        });
        OperationHandler.getInstance().sendOperation(getImage);
        return row;
      }
    };

    ListView listView = new ListView(context);
    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // closed first, so whatever the listener opens goes over the view below
        picked = true;
        GetSocial.getController().back();
        listener.onCoreEntitySelected(adapter.getItem(position));
      }
    });
    addStaticView(listView);
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setListType(GetCoreEntityList.EntityListType listType, boolean unused) {
    // The loading state is cleared on both outcomes. addAll appends, so each call adds the fetched
    // users after those already shown.
    setLoading(true);
    GetCoreEntityList operation = new GetCoreEntityList();
    operation.guid = guid;
    operation.listType = listType;
    operation.setObserver(new OperationObserver(true) {
      @Override
      protected void onSuccess(OperationBase operation) {
        setLoading(false);
        adapter.addAll(((GetCoreEntityList) operation).entities);
      }

      @Override
      protected void onFailure(OperationBase operation) {
        setLoading(false);
      }
    });
    OperationHandler.getInstance().sendOperation(operation);
  }

  public void setOnCoreEntitySelectedListener(OnCoreEntitySelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDestroy() {
    // picked is set only by a row tap, so any other way out of the view counts as a cancel. The
    // listener must be set by then.
    if (!picked) {
      listener.onCancel();
    }
  }

  public interface OnCoreEntitySelectedListener {
    void onCoreEntitySelected(CoreEntity coreEntity);

    void onCancel();
  }
}
