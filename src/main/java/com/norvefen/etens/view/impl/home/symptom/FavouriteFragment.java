/*
 * Lists the current account's saved favourites, starts a massage session from a tapped entry, and
 * deletes an entry after a long-press menu and a confirmation dialog. The list is reloaded from
 * the favourite repository on every resume and after each successful delete. If no account is
 * current, the user is sent to login and the activity finishes. The long-press handler stores the
 * row position in a field that the dialog's positive button reads later.
 */
package com.norvefen.etens.view.impl.home.symptom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.framework.android.adapter.BaseListAdapter;
import com.framework.android.adapter.BaseViewHolder;
import com.framework.android.util.LocalizedStrings;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.local.BodyPart;
import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.source.FavouriteRepository;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.base.BaseFragment;
import com.norvefen.etens.view.impl.Login;
import com.norvefen.etens.view.impl.massage.MassageControl;


public class FavouriteFragment extends BaseFragment implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener {

  @BindView(R.id.list) ListView mListView;
  @BindView(R.id.layout_empty) ViewGroup mEmptyView;
  @BindView(R.id.layout_guest) ViewGroup mGuestView;

  private FavouriteRepository favouriteSource;
  private FavouriteAdapter adapter;
  /**
   * Row index written by onContextItemSelected and read by onClick once deletion is confirmed.
   */
  private int selectedPosition;

  public static FavouriteFragment newInstance() {
    Bundle args = new Bundle();
    FavouriteFragment fragment = new FavouriteFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    favouriteSource = FavouriteRepository.getInstance();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.favourite_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new FavouriteAdapter(getContext(), ViewHolder.class, R.layout.item_favourite);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(this);
    // The empty view is chosen once, when the view is created. When the account manager reports a
    // local account, the guest layout shows in its place.
    mListView.setEmptyView(AccountManager.getInstance().isLocal() ? mGuestView : mEmptyView);
    // Registering the list makes a long press open the menu built in onCreateContextMenu.
    registerForContextMenu(mListView);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading on each resume keeps the rows current whenever the fragment comes back to the
    // foreground.
    loadFavourites();
  }

  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    // Item id 0x01 is the id onContextItemSelected matches. Any other id falls through to the
    // superclass.
    menu.add(0, 0x01, 0, R.string.delete_this_favourite);
    super.onCreateContextMenu(menu, v, menuInfo);
  }

  @Override public boolean onContextItemSelected(MenuItem item) {
    if (item.getItemId() == 0x01) {
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      // The cast holds because the menu was registered on a ListView, and adapter views supply
      // AdapterContextMenuInfo.
      selectedPosition = info.position;
      showDeleteDialog();
      return true;
    }

    return super.onContextItemSelected(item);
  }

  @OnClick(R.id.layout_guest)
  public void onGuestLogin() {
    // Logs out before opening login, then finishes the host activity.
    AccountManager.getInstance().logout();
    Login.start(getContext());
    getActivity().finish();
  }

  // Asks for confirmation; the delete button reports back to onClick
  private void showDeleteDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    dialog.setMessage(R.string.really_want_to_delete);
    dialog.setPositiveButton(R.string.delete, this);
    dialog.setNegativeButton(R.string.cancel, null);
    dialog.create().show();
  }

  /**
   * Cancel has a null listener, so only the positive button needs handling. The list reloads only
   * when the repository reports the delete succeeded; a false return leaves the shown rows
   * unchanged.
   */
  @Override public void onClick(DialogInterface dialogInterface, int i) {
    if (i == DialogInterface.BUTTON_POSITIVE) {
      if (favouriteSource.deleteFavourite(adapter.getItem(selectedPosition))) {
        loadFavourites();
      }
    }
  }

  private void loadFavourites() {
    Account account = AccountManager.getInstance().getCurrentAccount();
    // With no current account, the user is sent to login and the adapter is not updated.
    if (account == null) {
      Login.start(getContext());
      getActivity().finish();
      return;
    }
    adapter.setData(favouriteSource.getFavourites(account.getId()));
  }

  /**
   * Copies mode, strength, duration, source type and id from the favourite into the builder. The
   * acupoint id is passed as null when the favourite has none.
   */
  @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Favourite favourite = adapter.getItem(i);
    MassageControl.MassageControlBuilder builder = new MassageControl.MassageControlBuilder(getContext());
    builder.setMode(favourite.getMode());
    builder.setStrength(favourite.getStrength());
    builder.setDuration(favourite.getDuration());
    builder.setTypeAndId(favourite.getSourceType(), favourite.getSourceTypeRelatedId());
    builder.setAcuId(favourite.getAcuPoint() != null ? favourite.getAcuPoint().getId() : null);
    builder.start();
  }

  public static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.text_name) TextView mName;
    @BindView(R.id.text_detail) TextView mDetail;
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  private static class FavouriteAdapter extends BaseListAdapter<Favourite, ViewHolder> {

    FavouriteAdapter(Context context, Class<? extends BaseViewHolder> viewHolderClass, int resource) {
      super(context, viewHolderClass, resource);
    }

    /**
     * Mode and strength labels are looked up by the keys "mode_" plus mode and "strength_" plus
     * strength resource id. With a duration of 15 the detail ends in " | 15min". Symptom
     * favourites put the acupoint name in front when one is set. If the symptom or body part is
     * null, neither text is set.
     */
    @Override public void bindView(int position, ViewHolder holder, View convertView) {
      Favourite favourite = getItem(position);
      String modeStrength = LocalizedStrings.getString("mode_" + favourite.getMode()) + "/" + LocalizedStrings.getString(
          "strength_" + favourite.getStrengthResourceId());
      String detail = modeStrength + " | " + favourite.getDuration() + "min";
      if (favourite.getSourceType() == Favourite.TYPE_SYMPTOM) {
        Symptom symptom = favourite.getSymptom();
        if (symptom != null) {
          holder.mName.setText(symptom.getName());
          holder.mDetail.setText(favourite.getAcuPoint() != null
              ? favourite.getAcuPoint().getName() + " | " + detail : detail);
        }
      } else {
        BodyPart bodyPart = favourite.getBodyPart();
        if (bodyPart != null) {
          holder.mName.setText(bodyPart.getName());
          holder.mDetail.setText(detail);
        }
      }
    }
  }
}
