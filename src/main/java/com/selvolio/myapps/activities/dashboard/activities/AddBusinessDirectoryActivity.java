/*
 * Drives a form for creating or editing a business directory entry: onCreate binds the views,
 * picks add or edit mode from the "type" intent extra, and in edit mode pre-fills the fields from
 * other extras. A profile picture comes from the camera or a gallery picker and returns through
 * onActivityResult. It is turned into a file held in actualImage, and compressImage then shrinks
 * it off the main thread into compressedImage, which also feeds the preview. When the submit
 * layout is tapped and the required fields are filled, the add or update method Base64-encodes
 * compressedImage if there is one. It builds a JSON request from the trimmed field text and the
 * show_mobile flag, posts it with PostServiceCall, and closes the screen on a success status.
 * onResume relabels the views in English or the alternate language each time the screen resumes.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.FileUtil;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.StatusModel;
import com.google.gson.GsonBuilder;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the form state and the image state; the fields below are written by listeners and
 * result callbacks and read when the form is submitted.
 */
public class AddBusinessDirectoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout llCamera, llGallery, llBusiness;
    private ImageView imgBusinessProfile;
    private EditText etName, etAboutCompany, etProfession, etAddress, etCity, etState, etPincode, etMobile, etEmail, etWebsite, etArea;
    TextView tv;
    RadioButton rbtnYes, rbtnNo;
    /**
     * Flag sent as "show_mobile": "1" when the Yes radio is checked, "0" when No is; it stays null
     * until one of them is checked.
     */
    String show_mobile;

    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    /**
     * Set by cameraIntent before the camera is launched and read back in onCaptureImageResult,
     * because the camera writes its picture to this location instead of returning it in the result
     * intent.
     */
    private Uri fileUri; // file url to store image
    /**
     * The only type value getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 3;

    /**
     * Request codes that onActivityResult uses to route a result to the gallery or camera handler,
     * so the two must stay distinct.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * actualImage is the uncompressed source file from either picker; compressedImage is the
     * Compressor output, and it is the only one the submit methods read and upload.
     */
    private File actualImage, compressedImage;
    TextView tvGallery, tvCamera, tvBusinessDet, tvcompanyname, tvaboutcompany, tvprofession, tvAddress, tvfulladdress, tvarea,
            tvcity, tvstate, tvpincode, tvcontacdetails, tvmobile, tvshowno, tvemail, tvwebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business_profile);
        setToolbar();
        tvGallery = (TextView) findViewById(R.id.tvGallery);
        tvCamera = (TextView) findViewById(R.id.tvCamera);
        tvBusinessDet = (TextView) findViewById(R.id.tvBusinessDet);
        tvcompanyname = (TextView) findViewById(R.id.tvcompanyname);
        tvaboutcompany = (TextView) findViewById(R.id.tvaboutcompany);
        tvprofession = (TextView) findViewById(R.id.tvprofession);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvfulladdress = (TextView) findViewById(R.id.tvfulladdress);
        tvarea = (TextView) findViewById(R.id.tvarea);
        tvcity = (TextView) findViewById(R.id.tvcity);
        tvstate = (TextView) findViewById(R.id.tvstate);
        tvpincode = (TextView) findViewById(R.id.tvpincode);
        tvcontacdetails = (TextView) findViewById(R.id.tvcontacdetails);
        tvmobile = (TextView) findViewById(R.id.tvmobile);
        tvshowno = (TextView) findViewById(R.id.tvshowno);
        tvemail = (TextView) findViewById(R.id.tvemail);
        tvwebsite = (TextView) findViewById(R.id.tvwebsite);


        llCamera = (LinearLayout) findViewById(R.id.llCamera);
        llGallery = (LinearLayout) findViewById(R.id.llGallery);
        imgBusinessProfile = (ImageView) findViewById(R.id.imgBusinessProfile);
        etName = (EditText) findViewById(R.id.etName);
        etAboutCompany = (EditText) findViewById(R.id.etAboutCompany);
        etProfession = (EditText) findViewById(R.id.etProfession);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etCity = (EditText) findViewById(R.id.etCity);
        etState = (EditText) findViewById(R.id.etState);
        etPincode = (EditText) findViewById(R.id.etPincode);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etWebsite = (EditText) findViewById(R.id.etWebsite);
        etArea = (EditText) findViewById(R.id.etArea);
        tv = (TextView) findViewById(R.id.tv);
        llBusiness = (LinearLayout) findViewById(R.id.llBusiness);
        rbtnYes = (RadioButton) findViewById(R.id.rbtnYes);
        rbtnNo = (RadioButton) findViewById(R.id.rbtnNo);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraIntent();
            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIntent();
            }
        });

        rbtnYes.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    show_mobile="1";
                }
            }
        });

        rbtnNo.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    show_mobile="0";
                }
            }
        });

        // Seeds the flag from the layout's initial radio state, since the change listeners above
        // fire only on later changes.
        if(rbtnYes.isChecked()){
            show_mobile="1";
        }else if(rbtnNo.isChecked()){
            show_mobile="0";
        }

        // Edit mode is chosen when the "type" extra equals "edit", ignoring case; any other value
        // means add mode. In edit mode each field is filled from a same-named extra, and the "id"
        // extra is read later by the update request.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("edit")) {
            tv.setText("Update");
            etName.setText(getIntent().getStringExtra("name"));
            etAboutCompany.setText(getIntent().getStringExtra("about_company"));
            etProfession.setText(getIntent().getStringExtra("profession"));
            etAddress.setText(getIntent().getStringExtra("address"));
            etArea.setText(getIntent().getStringExtra("area"));
            etCity.setText(getIntent().getStringExtra("city"));
            etState.setText(getIntent().getStringExtra("state"));
            etPincode.setText(getIntent().getStringExtra("pincode"));
            etMobile.setText(getIntent().getStringExtra("mobile"));
            etEmail.setText(getIntent().getStringExtra("email"));
            etWebsite.setText(getIntent().getStringExtra("website"));
            // Any show_mobile extra other than "1" checks No; setChecked fires the listener
            // registered above, which sets the flag to match.
            if(getIntent().getStringExtra("show_mobile").equalsIgnoreCase("1")){
                rbtnYes.setChecked(true);
            }else{
                rbtnNo.setChecked(true);
            }

            // Only the preview is loaded from the image extra; compressedImage stays null, so an
            // update sent without picking a new picture carries no "image" key.
            Glide.with(this).load(getIntent().getStringExtra("image")).into(imgBusinessProfile);
        } else {
            // This label, like "Update" above, is replaced by onResume, which runs after onCreate.
            tv.setText("Add");
        }
        llBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the required fields in form order and reports only the first empty one;
                // about company, email and website may be left empty.
                if (etName.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter Company Name", Toast.LENGTH_SHORT).show();
                } else if (etProfession.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter Your Profession", Toast.LENGTH_SHORT).show();
                } else if (etAddress.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter Address", Toast.LENGTH_SHORT).show();
                } else if (etArea.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter Area", Toast.LENGTH_SHORT).show();
                } else if (etCity.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter City", Toast.LENGTH_SHORT).show();
                } else if (etState.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter State", Toast.LENGTH_SHORT).show();
                } else if (etPincode.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                }  else if (etMobile.getText().toString().length() == 0) {
                    Toast.makeText(AddBusinessDirectoryActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {

                    // Reads the same "type" extra as onCreate to route the submit to the update or
                    // add request.
                    if (getIntent().getStringExtra("type").equalsIgnoreCase("edit")) {
                        doPostNetworkOperationUpdate();
                    } else {
                        doPostNetworkOperationAdd();

                    }
                }

            }
        });
    }

    /**
     * Posts the edited entry. It shows a non-cancelable progress dialog, encodes the compressed
     * image if any, builds the request including the entry "id", and hands it to PostServiceCall,
     * whose response or error callback dismisses the dialog.
     */
    private void doPostNetworkOperationUpdate() {

        // With no active network only a toast is shown and nothing is sent.
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Submitting.....");
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Stays null when no image has been compressed: with compressedImage null, length()
            // throws and leaves data empty, then the FileInputStream constructor throws a
            // NullPointerException that only the outer catch handles, so the encode line is
            // skipped.
            String encodedImage = null;
            try {
                byte[] data = new byte[0];
                try {
                    // The buffer is sized from the file length, e.g. a 48000-byte compressed JPEG
                    // gives a 48000-byte array for the read below.
                    data = new byte[(int) compressedImage.length()];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try (FileInputStream in = new FileInputStream(compressedImage)) {
                    in.read(data);
                } catch (FileNotFoundException e) {
                    System.out.println("File Not Found.");
                    e.printStackTrace();
                } catch (IOException e1) {
                    System.out.println("Error Reading The File.");
                    e1.printStackTrace();
                }

                // Base64.DEFAULT inserts line breaks into the output; the result is sent after a
                // JPEG data URI prefix.
                encodedImage = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject request = new JSONObject();
            try {
                request.put("id", getIntent().getStringExtra("id"));
                request.put("user_id", PrefUtils.getUser(this).user_id);
                // The image key is left out entirely when there is nothing to send, so the server
                // sees no image field rather than an empty one.
                if (encodedImage != null)
                    request.put("image", "data:image/jpeg;base64," + encodedImage);
                request.put("company_name", etName.getText().toString().trim());
                request.put("about_company", etAboutCompany.getText().toString().trim());
                request.put("profession", etProfession.getText().toString().trim());
                request.put("address", etAddress.getText().toString().trim());
                request.put("city", etCity.getText().toString().trim());
                request.put("state", etState.getText().toString().trim());
                request.put("area", etArea.getText().toString().trim());
                request.put("pincode", etPincode.getText().toString().trim());
                request.put("mobile", etMobile.getText().toString().trim());
                // Sent as the string "1" or "0" chosen by the radio buttons.
                request.put("show_mobile",show_mobile);
                request.put("email", etEmail.getText().toString().trim());
                request.put("website", etWebsite.getText().toString().trim());


                Log.e("request", request.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new PostServiceCall("https://api.example/godapp1/update_business_directory.php", request) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Log.e("response", "" + response);
                    // The body is parsed with Gson into StatusModel, and a response value of "1",
                    // ignoring case, counts as success. On success the server message is shown and
                    // the activity finishes; otherwise the message is shown and the form stays
                    // open with its input.
                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    if (statusModel.response.equalsIgnoreCase("1")) {
                        Toast.makeText(AddBusinessDirectoryActivity.this, statusModel.message, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(AddBusinessDirectoryActivity.this, statusModel.message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void error(String response) {
                    // A failure only dismisses the dialog and logs; the user gets no toast.
                    progressDialog.dismiss();
                    Log.e(" response error...", "" + response);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts the device as online when an active network exists; it does not test whether the
     * server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Same flow as doPostNetworkOperationUpdate, except that no "id" is sent and the request goes
     * to the add endpoint.
     */
    private void doPostNetworkOperationAdd() {

        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Submitting.....");
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Null when no image was picked, for the same reason as in the update path, so adding
            // without a picture omits the image key.
            String encodedImage = null;
            try {
                byte[] data = new byte[0];
                try {
                    data = new byte[(int) compressedImage.length()];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try (FileInputStream in = new FileInputStream(compressedImage)) {
                    in.read(data);
                } catch (FileNotFoundException e) {
                    System.out.println("File Not Found.");
                    e.printStackTrace();
                } catch (IOException e1) {
                    System.out.println("Error Reading The File.");
                    e1.printStackTrace();
                }

                encodedImage = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject request = new JSONObject();
            try {
                request.put("user_id", PrefUtils.getUser(this).user_id);
                if (encodedImage != null)
                    request.put("image", "data:image/jpeg;base64," + encodedImage);
                request.put("company_name", etName.getText().toString().trim());
                request.put("about_company", etAboutCompany.getText().toString().trim());
                request.put("profession", etProfession.getText().toString().trim());
                request.put("address", etAddress.getText().toString().trim());
                request.put("city", etCity.getText().toString().trim());
                request.put("state", etState.getText().toString().trim());
                request.put("area", etArea.getText().toString().trim());
                request.put("pincode", etPincode.getText().toString().trim());
                request.put("mobile", etMobile.getText().toString().trim());
                request.put("show_mobile",show_mobile);
                request.put("email", etEmail.getText().toString().trim());
                request.put("website", etWebsite.getText().toString().trim());


                Log.e("request", request.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new PostServiceCall("https://api.example/godapp1/add_business_directory.php", request) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    Log.e("response", "" + response);
                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    if (statusModel.response.equalsIgnoreCase("1")) {
                        Toast.makeText(AddBusinessDirectoryActivity.this, statusModel.message, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(AddBusinessDirectoryActivity.this, statusModel.message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void error(String response) {
                    progressDialog.dismiss();
                    Log.e(" response error...", "" + response);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the user pick any image type through a chooser; the result comes back to
     * onActivityResult with SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    // capture image from camera
    private void cameraIntent() {
        // The camera is told to write its full picture to fileUri, which is why
        // onCaptureImageResult decodes from that path rather than from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous image and preview stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /*
         * get the file url
         */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps getOutputMediaFile's path as a file Uri; that method returns null when the folder
        // cannot be made or the type is not MEDIA_TYPE_IMAGE.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Reads the picture the camera wrote to fileUri, downsamples it, saves it again as a JPEG in
     * the cache directory as actualImage, and then starts compression.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = null;
        try {


            actualImage = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel in each direction, e.g. a 4000x3000
            // capture decodes to 1000x750, one sixteenth of the pixels, which keeps memory use
            // down.
            options.inSampleSize = 4;
            thumbnail = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // If decoding yields nothing, actualImage already points at a fresh cache name but
        // compressImage is not called, so compressedImage and the preview keep their previous
        // values.
        if (thumbnail == null)
            return;

        // Names the cache file by the current time in milliseconds, so captures made at different
        // moments get different files.
        actualImage = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            actualImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 keeps the downsampled image at full JPEG quality; the real size reduction is
        // left to compressImage.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();

        //write the bytes in file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(actualImage);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // compressImage reads actualImage, so it must run after the bytes are written to that
        // file.
        compressImage();
    }

    // returning image
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // The folder sits under the shared Pictures directory; if mkdirs fails the method
            // returns null and no capture path is produced.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG_ followed by a timestamp in the yyyyMMdd_HHmmss pattern, which has
        // one-second resolution, so two captures in the same second map to the same path.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Converts the content Uri returned by the picker into a File through FileUtil.from and then
     * compresses it.
     */
    private void onSelectFromGalleryResult(Intent data) {


        try {
            // On IOException actualImage keeps whatever it held before, so compressImage works on
            // the previous image, or shows the choose-image toast when there was none.
            actualImage = FileUtil.from(this, data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }

        compressImage();
    }

    /**
     * Compresses actualImage with Compressor on the io scheduler and delivers the result on the
     * main thread, where it becomes compressedImage and the preview. Because this is asynchronous,
     * a submit made before the result arrives uploads the previous compressedImage, or none.
     */
    public void compressImage() {
        if (actualImage == null) {
            Toast.makeText(this, "Please choose an image!", Toast.LENGTH_SHORT).show();
        } else {

            // Compress image in rx java
            new Compressor(this)
                    .compressToFileAsFlowable(actualImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            // Assigned on the main thread, the same thread the submit click runs
                            // on, so the submit methods read either the old or the new file.
                            compressedImage = file;
                            setCompressedImage();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A compression failure is only logged; compressedImage keeps its old
                            // value.
                            throwable.printStackTrace();
                            Log.e("error", throwable.getMessage());
                        }
                    });
        }
    }

    private void setCompressedImage() {
        // Decodes the compressed file at full size for the preview.
        imgBusinessProfile.setImageBitmap(BitmapFactory.decodeFile(compressedImage.getAbsolutePath()));
    }

    /**
     * Back navigation finishes the activity without sending anything; the title set here is
     * overwritten by onResume.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Business Directory");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The language preference selects the English strings or the h_-prefixed alternates;
            // it is read on every resume, so a language change made elsewhere applies when the
            // user returns to this screen.
            if (PrefUtils.getCurrntLang(this).getIs_Eng()) {
                toolbar.setTitle(getResources().getString(R.string.business_directory));
                tvGallery.setText(getResources().getString(R.string.gallery));
                tvCamera.setText(getResources().getString(R.string.camera));
                tvBusinessDet.setText(getResources().getString(R.string.business_details));
                tvcompanyname.setText(getResources().getString(R.string.company_name));
                tvaboutcompany.setText(getResources().getString(R.string.about_company));
                tvprofession.setText(getResources().getString(R.string.profession));
                tvAddress.setText(getResources().getString(R.string.address));
                tvfulladdress.setText(getResources().getString(R.string.full_address));
                tvarea.setText(getResources().getString(R.string.area));
                tvcity.setText(getResources().getString(R.string.city));
                tvstate.setText(getResources().getString(R.string.state));
                tvpincode.setText(getResources().getString(R.string.pincode));
                tvcontacdetails.setText(getResources().getString(R.string.contact_details));
                tvmobile.setText(getResources().getString(R.string.mobile));
                tvshowno.setText(getResources().getString(R.string.show_number));
                tvemail.setText(getResources().getString(R.string.email));
                tvwebsite.setText(getResources().getString(R.string.website));
                // The button label follows the same "type" extra as onCreate: Update in edit mode,
                // Add otherwise.
                tv.setText(getResources().getString(getIntent().getStringExtra("type").equalsIgnoreCase("edit") ? R.string.update : R.string.add));
            }else{
                toolbar.setTitle(getResources().getString(R.string.h_business_directory));
                tvGallery.setText(getResources().getString(R.string.h_gallery));
                tvCamera.setText(getResources().getString(R.string.h_camera));
                tvBusinessDet.setText(getResources().getString(R.string.h_business_details));
                tvcompanyname.setText(getResources().getString(R.string.h_company_name));
                tvaboutcompany.setText(getResources().getString(R.string.h_about_company));
                tvprofession.setText(getResources().getString(R.string.h_profession));
                tvAddress.setText(getResources().getString(R.string.h_address));
                tvfulladdress.setText(getResources().getString(R.string.h_full_address));
                tvarea.setText(getResources().getString(R.string.h_area));
                tvcity.setText(getResources().getString(R.string.h_city));
                tvstate.setText(getResources().getString(R.string.h_state));
                tvpincode.setText(getResources().getString(R.string.h_pincode));
                tvcontacdetails.setText(getResources().getString(R.string.h_contact_details));
                tvmobile.setText(getResources().getString(R.string.h_mobile));
                tvshowno.setText(getResources().getString(R.string.h_show_number));
                tvemail.setText(getResources().getString(R.string.h_email));
                tvwebsite.setText(getResources().getString(R.string.h_website));
                tv.setText(getResources().getString(getIntent().getStringExtra("type").equalsIgnoreCase("edit") ? R.string.h_update : R.string.h_add));
            }

        }catch (Exception e){
            // Any exception in the block above, including one from reading the language
            // preference, falls back to the English labels.
            toolbar.setTitle(getResources().getString(R.string.business_directory));
            tvGallery.setText(getResources().getString(R.string.gallery));
            tvCamera.setText(getResources().getString(R.string.camera));
            tvBusinessDet.setText(getResources().getString(R.string.business_details));
            tvcompanyname.setText(getResources().getString(R.string.company_name));
            tvaboutcompany.setText(getResources().getString(R.string.about_company));
            tvprofession.setText(getResources().getString(R.string.profession));
            tvAddress.setText(getResources().getString(R.string.address));
            tvfulladdress.setText(getResources().getString(R.string.full_address));
            tvarea.setText(getResources().getString(R.string.area));
            tvcity.setText(getResources().getString(R.string.city));
            tvstate.setText(getResources().getString(R.string.state));
            tvpincode.setText(getResources().getString(R.string.pincode));
            tvcontacdetails.setText(getResources().getString(R.string.contact_details));
            tvmobile.setText(getResources().getString(R.string.mobile));
            tvshowno.setText(getResources().getString(R.string.show_number));
            tvemail.setText(getResources().getString(R.string.email));
            tvwebsite.setText(getResources().getString(R.string.website));
            tv.setText(getResources().getString(getIntent().getStringExtra("type").equalsIgnoreCase("edit") ? R.string.update : R.string.add));
        }
    }
}
