/*
 * Shows the signed-in customer's profile screen with name, photo and a menu of profile entries,
 * and lets the user replace the photo from the camera or the gallery. When the view is created, it
 * starts two loads: personal info, delivered to didLoadPersonalInfo, and the stored photo as
 * Base64 text, delivered to onFetchDataListener. Until the fetched photo arrives, a locally saved
 * image is shown. Picking a photo runs permission checks, then a launcher returns a bitmap;
 * compressImage writes it to the cache, and its path, kept in filePath, is uploaded and later read
 * in onFetchData. A string resource compared with "JBL" chooses between the RecyclerView menu with
 * a custom toolbar and the plain ListView.
 */
package com.norsavio.touchlibrary.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.profile.Business.ProfileManager;
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager;
import com.norsavio.touchlibrary.profile.models.ProfileBasicJsonModel;
import com.norsavio.touchlibrary.profile.models.ProfileConstant;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.imgs.CircularImageView;
import com.norsavio.touchlibrary.utils.imgs.ImageSaver;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for personal info and for the upload result; the photo fetch uses a
 * separate listener so its Base64 data is never taken for an upload reply.
 */
public class ProfileMasterFragment extends Fragment implements ProfileManager.PersonalInfoListenerOn, OnFetchDataListener<String> {

	private ProfileManager profileMgr;
	private RetrofitUserAccManager userAccManager;
	/**
	 * Access token from user settings, sent as "Bearer " + token on both the photo fetch and every
	 * upload.
	 */
	private String token;
	private CircularImageView profileImageView;

	private TextView customerNameTextView;
	private ActivityResultLauncher<Intent> cameraLauncher;
	private ActivityResultLauncher<String> galleryLauncher;

	/**
	 * One dialog is shared by every photo tap; its content view and button listeners are set again
	 * on each tap.
	 */
	private Dialog dialog;
	/**
	 * Path of the most recently compressed photo, set just before the upload; it stays null until
	 * a photo is picked, so an OK upload status alone shows nothing.
	 */
	private String filePath;
	private ImageView changePhotoIV;
	private RecyclerView profileListViewJBL;
	private LinearLayout rootProfileLayout;
	Toolbar customActionBar;
	public ProfileMasterFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView (LayoutInflater inflater,
							  ViewGroup container,
							  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile_master, container, false);
		// The dialog must exist before either click listener can run, so it is built here, ahead
		// of the listeners being attached.
		dialog = new Dialog(requireContext());
		UserSettings settings = AppBaseController.get().getUserSettings();
		profileMgr = new ProfileManager(getActivity(), AppBaseController.get().getUserSettings());
		profileMgr.loadPersonalInfo(this, settings);

		userAccManager = new RetrofitUserAccManager(requireContext(), AppBaseController.get().getUserSettings());

		token = settings.access_token;
		// The result goes to the onFetchDataListener field rather than this fragment, so it is
		// decoded as a photo instead of being handled as an upload reply.
		userAccManager.fetchCustomerProfilePhoto("Bearer "+token,onFetchDataListener);
		rootProfileLayout = view.findViewById(R.id.rootProfileLayout);
		customActionBar = view.findViewById(R.id.profile_action_bar);
		profileImageView = view.findViewById(R.id.profileImageView);
		profileImageView.setOnClickListener(profileImageClick);

		changePhotoIV = view.findViewById(R.id.changePhotoIV);
		changePhotoIV.setOnClickListener(profileImageClick);

		// Shows the locally saved image right away; the fetched photo overwrites it if the fetch
		// returns data.
		showProfileImageIfExists();
		customerNameTextView = view.findViewById(R.id.customerNameTextView);

		ListView profileListView = (ListView)view.findViewById(R.id.profileListView);
		// Profile list view for JBL
		 profileListViewJBL = (RecyclerView)view.findViewById(R.id.profileListViewJBL);

		// The menu holds every ProfileConstant value, in declaration order.
		ArrayList<ProfileConstant> testList=new ArrayList<>(Arrays.asList(ProfileConstant.values()));
		// For "JBL", the RecyclerView adapter drives the menu and no row click listener is set
		// here; otherwise, ListView rows open their screen through itemClickListener.
		if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
			profileListView.setVisibility(View.GONE);
			profileListViewJBL.setVisibility(View.VISIBLE);
			profileListViewJBL.setLayoutManager(new LinearLayoutManager(getContext()));
			profileListViewJBL.setHasFixedSize(true);

			ProfileListAdapterJBL recyclerAdapterMainMenuJBL = new ProfileListAdapterJBL(getContext(),testList);
			profileListViewJBL.setAdapter(recyclerAdapterMainMenuJBL);
			recyclerAdapterMainMenuJBL.notifyDataSetChanged();
		} else {
			profileListViewJBL.setVisibility(View.GONE);
			profileListView.setVisibility(View.VISIBLE);
			profileListView.setAdapter(new ProfileListAdapter(getContext(), testList));
			profileListView.setOnItemClickListener(itemClickListener);
		}

		// Launchers are registered while the view is created, before the fragment starts, which
		// registerForActivityResult requires. Because the capture intent carries no output URI,
		// the camera returns only a small bitmap under the "data" extra.
		cameraLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
			if(result.getResultCode()==Activity.RESULT_OK){
				Bitmap bitmap=(Bitmap)(result.getData().getExtras().get("data"));
				filePath=compressImage(bitmap).getPath();
				userAccManager.uploadPicture("Bearer "+token,filePath,this);

			}
		});
		// GetContent yields a content Uri, or null when the user cancels. If reading the bitmap
		// throws IOException, the error is logged and nothing is uploaded.
		galleryLauncher=registerForActivityResult(new ActivityResultContracts.GetContent(), result -> {
			if(result!=null){
				Bitmap bitmap;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							requireActivity().getContentResolver(), result);
					filePath=compressImage(bitmap).getPath();
					userAccManager.uploadPicture("Bearer "+token,filePath,this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// The cast assumes the host activity is an AppCompatActivity; the toolbar becomes its
		// action bar, with a white background and a green title and up arrow.
		if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
			customActionBar.setVisibility(View.VISIBLE);
			AppCompatActivity activity = (AppCompatActivity) getActivity();
			activity.setSupportActionBar(customActionBar);
			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Profile</font>"));
				actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
				actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
			}
		}
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Errors from loading personal info are shown to the user as an alert with the message text.
	 */
	@Override
	public void didError(String errMsg) {
		AlertMessage.show(getActivity(), errMsg, false);
	}


	@Override
	public void didLoadPersonalInfo(ProfileBasicJsonModel model) {
		// Any exception while setting the name, for example from a null model, is logged, and the
		// name stays empty.
		try{
			customerNameTextView.setText(model.FULL_NM);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the image saved under the customer id as the file name, falling back to the
	 * placeholder drawable. Exceptions are logged so the screen still opens.
	 */
	private void showProfileImageIfExists() {
		try{
			ImageSaver saver = new ImageSaver(getContext());
			AppBaseController con = AppBaseController.get();
			UserSettings settings = con.getUserSettings();
			saver.setFileName(settings.customerId).load(profileImageView, R.drawable.ic_no_profile_pic_512);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Every activity result that reaches here, whatever its codes, only refreshes the locally
	 * saved image.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		showProfileImageIfExists();
	}

	/**
	 * Each ListView row is a ProfileConstant, and the activity it opens hosts that constant's
	 * fragment class with its resource id.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
		ProfileConstant item = (ProfileConstant)parent.getItemAtPosition(position);
		startActivity(
				CommonFragmentActivity.newIntent(getContext(),
						item.getFragmentClass(),
						item.getResourceId())
		);
	};


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up/home starts the main activity and finishes this one, instead of popping back to the
		// previous screen.
		if (item.getItemId() == android.R.id.home) {
			 // Handle the back button click here
			Intent nextActivity =
					new Intent(getActivity(),
							AppBaseController.get().getMainActivityClass());
			requireActivity().startActivity(nextActivity);
			requireActivity().finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



	/**
	 * Shared by the photo and the change icon; the bottom dialog offers camera or gallery and is
	 * rebuilt on each tap.
	 */
	private final View.OnClickListener  profileImageClick = v-> {
		dialog.setContentView(R.layout.profile_bottomsheet_layout);
		ImageView cameraIV = dialog.findViewById(R.id.cameraIV);
		ImageView galleryIV = dialog.findViewById(R.id.galleryIV);
		cameraIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// From Android 13 (TIRAMISU) the legacy storage permission is never granted, and the
				// capture is written to the app's cache only, so the camera asks for CAMERA alone.
				Dexter.withContext(requireContext())
						.withPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
								? new String[]{Manifest.permission.CAMERA}
								: new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
						).withListener(new MultiplePermissionsListener() {
							@Override
							public void onPermissionsChecked(MultiplePermissionsReport p0) {
								// The camera opens only when the asked permissions are granted and
								// some app can handle the capture intent; otherwise the tap does
								// nothing.
								if(p0.areAllPermissionsGranted()){
									Intent camIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									if(camIntent.resolveActivity(requireContext().getPackageManager())!=null){
										cameraLauncher.launch(camIntent);
									}
								}
								p0.isAnyPermissionPermanentlyDenied();
							}

							@Override
							public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
																		   PermissionToken token) {
								// Continues straight to the system permission prompt, with no
								// rationale shown first.
								token.continuePermissionRequest();
							}
						}).check();

			}
		});

		galleryIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// API 33 and above asks for READ_MEDIA_IMAGES; older versions ask for
				// READ_EXTERNAL_STORAGE. A denial leaves the screen unchanged.
				Dexter.withContext(requireContext())
						.withPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
								? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE)
						.withListener(new PermissionListener() {
							@Override
							public void onPermissionGranted(PermissionGrantedResponse response) {
								galleryLauncher.launch("image/*");
							}

							@Override
							public void onPermissionDenied(PermissionDeniedResponse response) {

							}

							@Override
							public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
																		   PermissionToken token) {
								token.continuePermissionRequest();
							}
						}).check();

			}
		});
		// After showing, the window is sized to full width and content height, pinned to the
		// bottom and given a white background, so it looks like a bottom sheet.
		dialog.show();
		Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialog.getWindow().setGravity(Gravity.BOTTOM);
	};

	/**
	 * Encodes the bitmap as JPEG at quality 50 on the 0–100 scale and writes it to temp_image.jpg
	 * in the cache directory. Each pick overwrites that single file. On IOException the error is
	 * logged and the file Uri is still returned.
	 */
	private Uri compressImage(Bitmap bitmap){
		ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG,50, outputStream);
		byte[] bitmapData=outputStream.toByteArray();
		File file=new File(requireActivity().getCacheDir(),"temp_image.jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bitmapData);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Uri.fromFile(file);
	}

	/**
	 * Upload reply. With an OK status and a picked file, the cached JPEG is decoded into the view,
	 * a snackbar confirms the upload, and the path is stored in GlobalDataHolder. With OK and a
	 * null filePath, nothing happens. Any other status shows a retry message.
	 */
	@Override
	public void onFetchData(String data, APIStatus status, String apiName) {
		if(status == APIStatus.OK){
			if(filePath!=null) {
				Bitmap decodeBitmap=BitmapFactory.decodeFile(filePath);
				profileImageView.setImageBitmap(decodeBitmap);
				Snackbar.make(rootProfileLayout,"User Photo Uploaded",Snackbar.LENGTH_SHORT).show();
				GlobalDataHolder.INSTANCE.setProfileImage(filePath);
			}
		}else{
			Snackbar.make(rootProfileLayout,"Try again later",Snackbar.LENGTH_SHORT).show();
		}
	}

	// Shows the stored profile photo, delivered as Base64 text
	private final OnFetchDataListener<String> onFetchDataListener=new OnFetchDataListener<String>() {
		@Override
		public void onFetchData(String data, APIStatus status, String apiName) {
			// Null data keeps the locally saved image. If the decoded bytes are not an image,
			// decodeByteArray returns null and the view is cleared.
			if(data!=null) {
				byte[] decodedBytes= Base64.decode(data,Base64.DEFAULT);
				Bitmap bitmap=BitmapFactory.decodeByteArray(decodedBytes,0,decodedBytes.length);
				profileImageView.setImageBitmap(bitmap);
			}
		}

		// Fetch errors are ignored, so the locally saved image or placeholder stays in place.
		@Override
		public void didError(String error) {

		}
	};
}
