package com.norvefen.etens.view.impl.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.remote.Res;
import com.norvefen.etens.data.model.remote.UploadImageRes;
import com.norvefen.etens.data.source.AccountRepository;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.ImageFileUtils;
import com.norvefen.etens.util.ImageLoader;
import com.norvefen.etens.view.base.BaseToolbarActivity;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Edits the current account's name and photo. Started for a result: RESULT_OK once both are saved
 * on the server and locally.
 */
public class EditProfile extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * The only request code onActivityResult acts on.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * These keys carry the camera target and the chosen photo across recreation.
     */
    private static final String KEY_IMAGE_URI = "image_uri";
    private static final String KEY_PHOTO_PATH = "photo_path";

    private ImageView mPhoto;
    private EditText mName;
    private Account account;
    /**
     * Where the camera is asked to write the picture.
     */
    private Uri imageUri;
    /**
     * Local file of the newly taken photo, null while the photo is unchanged.
     */
    private String photoPath;
    /**
     * Photo saved with the name: the account's one, or the uploaded file's server path.
     */
    private String photo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_profile_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoto = findViewById(R.id.img_photo);
        mName = findViewById(R.id.edit_name);
        mPhoto.setOnClickListener(this);
        findViewById(R.id.button_save).setOnClickListener(this);

        // A current account must exist here; a null one throws on the next line.
        account = AccountManager.getInstance().getCurrentAccount();
        mName.setText(account.getName());
        if (savedInstanceState != null) {
            // The camera app may cause this activity to be recreated while it runs.
            imageUri = savedInstanceState.getParcelable(KEY_IMAGE_URI);
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
        // A photo taken before recreation is shown instead of the account's stored one.
        ImageLoader.load(this, photoPath != null ? photoPath : account.getPhoto(), mPhoto);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so onActivityResult still has the target if the activity was recreated while the
        // camera ran.
        outState.putParcelable(KEY_IMAGE_URI, imageUri);
        outState.putString(KEY_PHOTO_PATH, photoPath);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_photo:
                takePhoto();
                break;
            case R.id.button_save:
                save();
                break;
        }
    }

    private void takePhoto() {
        // Each tap makes a new target and drops the previous one.
        imageUri = ImageFileUtils.createImageUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture keeps any photo chosen earlier.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && imageUri != null) {
            // The camera wrote the picture to imageUri; it becomes the chosen photo.
            photoPath = imageUri.getPath();
            ImageLoader.load(this, photoPath, mPhoto);
        }
    }

    /**
     * Uploads the new photo first when there is one, then saves name and photo on the server.
     */
    private void save() {
        // Trimmed, and an empty name is sent as it is.
        final String name = mName.getText().toString().trim();
        final String token = AccountManager.getInstance().getToken();
        final AccountRepository repository = AccountRepository.getInstance();
        // Starts each save from the account's photo, so only a successful upload changes it.
        photo = account.getPhoto();
        Observable<Res> call;
        if (photoPath == null) {
            call = repository.updateAccount(token, name, photo);
        } else {
            call = repository.uploadImage(photoPath)
                    .flatMap(new Func1<UploadImageRes, Observable<Res>>() {
                        @Override
                        public Observable<Res> call(UploadImageRes res) {
                            // A failed upload is passed on, so its message is shown.
                            if (!res.isSuccess()) {
                                // A failed upload reply is passed on as a Res. This compiles only
                                // because UploadImageRes is a Res.
                                return Observable.<Res>just(res);
                            }
                            // Written on the io thread and read in onNext once the reply has come.
                            photo = res.getFilePath();
                            return repository.updateAccount(token, name, photo);
                        }
                    });
        }
        // Nothing has been sent yet; the request starts only at subscribe.
        startLoading(R.string.edit_profile_saving);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Anything but an IOException, HTTP errors included, gets the generic
                        // message.
                        showToastRes(e instanceof IOException
                                ? R.string.NETWORK_REQUEST_IOEXCEPTION : R.string.UNKNOWN_EXCEPTION);
                    }

                    @Override
                    public void onNext(Res res) {
                        // One reply is all that is awaited; this also releases the activity.
                        unsubscribe();
                        dismissLoading();
                        if (!res.isSuccess()) {
                            showToast(res.getMessage());
                            return;
                        }
                        // The local account changes only after the server accepted, using the same
                        // name and photo that were sent.
                        account.setName(name);
                        account.setPhoto(photo);
                        repository.saveAccount(account);
                        // The caller learns that the profile changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
