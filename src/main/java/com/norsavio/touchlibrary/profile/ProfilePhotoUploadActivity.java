/*
 * Lets the user view, pick, upload and locally save a profile photo. On creation it asks the
 * server for the stored photo and also fills the circular image view from a private file and
 * through ImageSaver, so several sources can set the view and a later one replaces an earlier
 * image. Picking goes through ImagePicker into the result launcher, which uploads the chosen
 * file's path and shows the image. Saving takes the bitmap currently shown, writes it to private
 * storage and then runs SavePhotoTask, whose completion callback closes the screen with RESULT_OK.
 */
package com.norsavio.touchlibrary.profile;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.profile.Business.ProfileManager;
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager;
import com.norsavio.touchlibrary.profile.models.DocumentFiles;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.imgs.CircularImageView;
import com.norsavio.touchlibrary.utils.imgs.ImageSaver;
import com.norsavio.touchlibrary.utils.imgs.SavePhotoTask;
import com.norsavio.touchlibrary.utils.ui.ToastMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ProfilePhotoUploadActivity extends AutoLogoutHandler implements SavePhotoTask.OnSavePhotoListener, OnFetchDataListener<String> {
    /**
     * Starts empty and is replaced in onCreate by the signed-in user's access token, which both
     * server calls send as a Bearer header.
     */
    String token ="";
    private UserSettings userSettings;
    private ProfileManager manager;
    DocumentFiles document;
    private RetrofitUserAccManager mManager;
    /**
     * Last URI returned by the picker, set in the launcher callback.
     */
    Uri uri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo_upload);
        // The action bar title and up button are set only when the bank-name string resource
        // differs from this value.
        if (!Objects.equals(this.getString(R.string.verifid_bank_name), "JBL")) {


            getSupportActionBar().setTitle(R.string.profile_photo_upload_activity);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        userSettings = AppBaseController.get().getUserSettings();
        token = userSettings.access_token;
        manager = new ProfileManager(this, AppBaseController.get().getUserSettings());
        mManager = new RetrofitUserAccManager(this, AppBaseController.get().getUserSettings());


        // The reply goes to the onFetchDataListener field, not to this activity; this activity's
        // own onFetchData receives upload results instead.
        mManager.fetchCustomerProfilePhoto("Bearer "+token,onFetchDataListener);

        uploadProfilePhotoButton = (Button) findViewById(R.id.uploadProfilePhotoButton);
        saveBtn = (Button) findViewById(R.id.saveBtn);

        uploadProfilePhotoButton.setOnClickListener(uploadProfilePhotoButtonClick);
        saveBtn.setOnClickListener(saveBtnListener);
        profilePhotoImageView = (CircularImageView) findViewById(R.id.profilePhotoImageView);
        // Shows a photo written earlier by saveToInternalStorage; loadImageFromStorage already
        // handles a missing file, so this catch only sees other exceptions, which it reports as a
        // toast.
        try{
            ContextWrapper cw = new ContextWrapper(getBaseContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            loadImageFromStorage(directory.getAbsolutePath());
        }catch (Exception exception){
        Toast.makeText(getBaseContext(),  exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
        // Asks ImageSaver to fill the view for this customer id, passing the no-profile drawable
        // as its fallback.
        setProfileImageIfExists();
    }

    private CircularImageView profilePhotoImageView;
    private Button uploadProfilePhotoButton;
    private File selectedImageFile;
    private Button saveBtn;

    private final View.OnClickListener saveBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveImage();
        }
    };

    /**
     * The view must hold a BitmapDrawable, or the cast throws. The bitmap is first written to
     * private storage, then handed to SavePhotoTask keyed by customer id; completion arrives in
     * didSavedPhoto.
     */
    private void saveImage() {
        Bitmap bitmap = ((BitmapDrawable)profilePhotoImageView.getDrawable()).getBitmap();
        saveToInternalStorage(bitmap);
        new SavePhotoTask(this, this, bitmap,AppBaseController.get().getUserSettings().customerId).execute();
    }

    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                // A cancelled pick or a result without data ends here, and ImagePicker.getError
                // turns the intent, possibly null, into the message shown.
                if (data == null || result.getResultCode() != RESULT_OK) {
                    Toast.makeText(getBaseContext(), ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
                } else {
                    uri = data.getData();
                    if(uri != null)
                    {
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(
                                    getBaseContext().getApplicationContext().getContentResolver(),
                                    uri
                            );
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The PNG and Base64 text built here are only logged; the upload below
                            // sends uri.getPath() instead of these bytes.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] b = baos.toByteArray();
                            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                            String path = uri.getPath();
                            // The outcome of this upload comes back to this activity's
                            // onFetchData.
                            mManager.uploadPicture("Bearer "+token, path, this);
                            Log.e("Length: ", encodedImage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                        // Shows the picked image for any successful result, whether or not the
                        // decoding and upload step above threw.
                        profilePhotoImageView.setImageURI(uri);
                }
            }

    );

    private final View.OnClickListener uploadProfilePhotoButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pickImageFile();
        }
    };

    private void pickImageFile() {
        String[] mimeTypes = {"image/png", "image/jpg", "image/jpeg"};
        // Gallery choice is limited to PNG and JPEG, the image is cropped and capped at 1080 by
        // 1080 pixels, and the result file goes to the app's external Pictures folder. The builder
        // hands the ready intent to the callback, which launches it through
        // activityResultLauncher; returning null satisfies the callback's return type.
        ImagePicker.Companion.with(this)
                .saveDir(getBaseContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                .galleryMimeTypes(mimeTypes)
                .crop()
                .compress(100)
                .maxResultSize(1080, 1080)
                .createIntent(intent -> {
                    activityResultLauncher.launch(intent);
                    return null;
                });
    }


    /**
     * Writes the bitmap as PNG data into imageDir/profile.jpg in the app's private storage, the
     * same file loadImageFromStorage reads. On success it clears the cached profile image in
     * GlobalDataHolder. The returned text matches the toast, but if closing the stream fails the
     * finally block returns "Exception", which replaces the earlier return value.
     */
    private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getBaseContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,"profile.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            GlobalDataHolder.INSTANCE.setProfileImage(null);
            Toast.makeText(getBaseContext(),  "Image saved successfully", Toast.LENGTH_SHORT).show();
            return ("Image saved successfully");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(),  "Failed to save the image", Toast.LENGTH_SHORT).show();
            return ("Failed to save the image");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Exception", Toast.LENGTH_SHORT).show();
                return "Exception";
            }
        }
    }

    /**
     * The path is the private imageDir directory; a missing profile.jpg is caught and leaves the
     * view as it was.
     */
    private void loadImageFromStorage(String path) {
        try {
            File f=new File(path, "profile.jpg");
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f));
            profilePhotoImageView.setImageBitmap(b);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    private void setProfileImageIfExists() {
        ImageSaver saver = new ImageSaver(this);
        saver.setFileName(AppBaseController.get().getUserSettings().customerId);
        saver.load(this.profilePhotoImageView, R.drawable.ic_no_profile_pic_512);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_item_save) {
            // Same steps as saveImage, so the same BitmapDrawable precondition applies.
            Bitmap bitmap = ((BitmapDrawable)profilePhotoImageView.getDrawable()).getBitmap();
            saveToInternalStorage(bitmap);
            new SavePhotoTask(this, this, bitmap,AppBaseController.get().getUserSettings().customerId).execute();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didSavedPhoto() {
        Intent data = new Intent();
        data.putExtra(BundleKeys.File.name(), selectedImageFile);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onFetchData(String info, APIStatus status, String errMessage) {
        if(status==APIStatus.OK){
            Toast.makeText(this, "User Photo Uploaded", Toast.LENGTH_SHORT).show();
            GlobalDataHolder.INSTANCE.setProfileImage(null);
        }else {

            ToastMessage.show(this,errMessage,false);

        }

    }

    @Override
    public void didError(String errMessage) {
        ToastMessage.show(this, errMessage, false);
    }

    String fetchImage="";
    /**
     * Handles only the initial photo fetch from onCreate: a non-null info is treated as Base64
     * image data and decoded into the view, and the status is not checked.
     */
    private final OnFetchDataListener<String> onFetchDataListener = new OnFetchDataListener<String>() {
        @Override
        public void onFetchData(String info, APIStatus status, String errMessage) {
            if (info != null) {
                // The decoded data comes from info. An empty string decodes to zero bytes, and
                // decodeByteArray then returns null.
                byte[] imageBytes =Base64.decode(info,Base64.DEFAULT);

                Bitmap decodedBitmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                profilePhotoImageView.setImageBitmap(decodedBitmp);
            }

        }

        @Override
        public void didError(String errMessage) {
        }
    };


}
