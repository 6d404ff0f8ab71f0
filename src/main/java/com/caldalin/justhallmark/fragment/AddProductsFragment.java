/*
 * Shows a form for creating a product or updating an existing one, with name, type, weight,
 * hallmark, a category chosen from a cached list and up to four images. Each image is picked from
 * the camera or gallery, decoded into a bitmap and uploaded right away. The server's reply becomes
 * that slot's URL, and the later product request carries only those URLs. The string mImageCount
 * holds which of the four slots is in play: it is set when a slot is tapped, read when the picked
 * image comes back, and read again when the upload reply arrives. Network results return through
 * the OnSubmit callbacks implemented here, which tell requests apart by request URL, and the owner
 * and category list must already be stored in shared preferences before the view is built.
 */
package com.caldalin.justhallmark.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CategoryModel;
import com.caldalin.justhallmark.model.ImageModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;
import com.caldalin.justhallmark.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AddProductsFragment extends Fragment implements View.OnClickListener, OnSubmit {
    /**
     * A single instance is kept in this static field. Each newInstance call returns that same
     * fragment and only replaces the static context and product model that the next view build
     * will read.
     */
    private static AddProductsFragment fragment;
    /**
     * Overwritten with the attached activity in onCreateView. onClick casts it to Activity to hide
     * the keyboard.
     */
    private static Context mContext;
    private static NavigationView mNavigationView;
    private View mParentLayout;
    private TextInputLayout mProductNameTi,mWeightTi, mHallmarkTi, mProductTypeTi;
    private Spinner mCategorySpinner;
    /**
     * Filled from cached JSON in inIt. Its order matches the spinner entries, so a spinner
     * position is also an index into this list.
     */
    private ArrayList<CategoryModel> mCategoryList = new ArrayList<>();
    private Button mAddProductBtn;
    /**
     * Static, so it outlives views. Null, or a model with the update flag off, means add mode; the
     * update flag on means edit mode. The next view rebuild reads whatever value is left here.
     */
    private static ProductModel mProductModel;
    private ImageView mProductImg1, mProductImg2, mProductImg3, mProductImg4;
    private Button mBtnUpload1, mBtnUpload2, mBtnUpload3, mBtnUpload4;
    /**
     * Decoded bitmaps per slot, kept so the upload buttons can send the last picked image again.
     */
    private Bitmap mThumbnail1, mThumbnail2, mThumbnail3, mThumbnail4;
    /**
     * Set once a slot has a decoded bitmap. While a slot's flag is false, its upload button only
     * shows a toast.
     */
    private Boolean mIsImg1Captured = false, mIsImg2Captured = false,
            mIsImg3Captured = false, mIsImg4Captured = false;
    /**
     * Slot number as text, "1" to "4", and null until the first image tap. It names the slot that
     * the next picked image and the next upload reply are assigned to.
     */
    private String mImageCount;
    private OnSubmit mOnSubmit;
    /**
     * Server-side image names per slot. An empty value means nothing is uploaded, and mUrl1 must
     * be non-empty before a product can be submitted.
     */
    private String mUrl1 = "", mUrl2 = "", mUrl3 = "", mUrl4 = "";
    /**
     * Shown during image uploads, while mProgressBar marks product add or update requests.
     */
    private ProgressDialog mDialog;
    private ProgressBar mProgressBar;
    private OwnerModel mOwnerModel;
    public final String APP_TAG = "MyCustomApp";
    private String photoFileName = "photo.jpg";
    /**
     * Target of the camera capture. It is set when Take Photo is chosen and read back when the
     * result with request code 1 arrives.
     */
    private File photoFile;

    /**
     * Entry point that also stores the navigation view. Like the other overload, it reuses an
     * existing instance rather than creating a new one.
     */
    public static AddProductsFragment newInstance(Context context, NavigationView navigationView,
                                                  ProductModel model) {
        if (fragment == null) {
            fragment = new AddProductsFragment();
        }
        mContext = context;
        mProductModel = model;
        mNavigationView = navigationView;
        return fragment;
    }

    /**
     * Same as the three-argument form, but the stored navigation view keeps its previous value.
     */
    public static AddProductsFragment newInstance(Context context,
                                                  ProductModel model) {
        if (fragment == null) {
            fragment = new AddProductsFragment();
        }
        mContext = context;
        mProductModel = model;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        View view = layoutInflater.inflate(R.layout.fragment_add_products, viewGroup, false);
        // Replaces whatever context newInstance stored with the attached activity, which the
        // dialogs and Glide calls then use.
        mContext = getActivity();
        setHasOptionsMenu(false);
        // inIt runs before the owner is read, so inIt and setModel cannot use mOwnerModel.
        inIt(view);
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String ownerObject = prefs.getString("owner_object", "");
        Gson gson = new Gson();
        // The parsed owner is attached to every product request built in onClick, and its shop
        // name is shown in the header.
        mOwnerModel = gson.fromJson(ownerObject, OwnerModel.class);
        String ownerName = mOwnerModel.getShopName();
        TextView appName = view.findViewById(R.id.tx_app_name);
        appName.setText(ownerName);
        return view;
    }


    /**
     * Binds views and listeners and fills the category spinner, then fills or clears the form
     * through setModel when a model was passed. This fragment is its own click listener and its
     * own OnSubmit callback, so every button and every network reply comes back into this class.
     */
    private void inIt(View view) {
        mOnSubmit = this;
        mParentLayout = view;

        mProgressBar =view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Please Wait");

        mProductNameTi = view.findViewById(R.id.ti_product_name);
        mProductTypeTi = view.findViewById(R.id.ti_product_type);
        mWeightTi = view.findViewById(R.id.ti_weight);
        mHallmarkTi = view.findViewById(R.id.ti_hallmark);
        mCategorySpinner = view.findViewById(R.id.sp_select_category);
        mAddProductBtn = view.findViewById(R.id.btn_add_product);

        mProductImg1 = view.findViewById(R.id.img_product1);
        mProductImg2 = view.findViewById(R.id.img_product2);
        mProductImg3 = view.findViewById(R.id.img_product3);
        mProductImg4 = view.findViewById(R.id.img_product4);

        mBtnUpload1 = view.findViewById(R.id.btn_upload1);
        mBtnUpload2 = view.findViewById(R.id.btn_upload2);
        mBtnUpload3 = view.findViewById(R.id.btn_upload3);
        mBtnUpload4 = view.findViewById(R.id.btn_upload4);

        mProductImg1.setOnClickListener(this);
        mProductImg2.setOnClickListener(this);
        mProductImg3.setOnClickListener(this);
        mProductImg4.setOnClickListener(this);

        mBtnUpload1.setOnClickListener(this);
        mBtnUpload2.setOnClickListener(this);
        mBtnUpload3.setOnClickListener(this);
        mBtnUpload4.setOnClickListener(this);

        mAddProductBtn.setOnClickListener(this);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // The category list is stored as JSON in the same preferences file. Parsing it as an
        // ArrayList of CategoryModel keeps the stored order, which the spinner indices depend on.
        String categoryList = prefs.getString("category_list", "");
        Gson gson = new Gson();
        mCategoryList = gson.fromJson(categoryList,
                new TypeToken<ArrayList<CategoryModel>>() {
                }.getType());
        // The spinner shows names only. For example, a stored list [Rings, Chains] gives entries
        // at positions 0 and 1, and choosing Chains later makes onClick read mCategoryList.get(1).
        ArrayList<String> categoryNames = new ArrayList<>();
        for (CategoryModel model : mCategoryList) {
            categoryNames.add(model.getCategoryName());
        }
        ArrayAdapter adapter =
                new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, categoryNames);
        mCategorySpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // With no model, the form keeps its freshly inflated state.
        if (mProductModel != null) {
            setModel();
        }
    }

    /**
     * In edit mode the four image slots are filled from the model. Category matching is by
     * case-insensitive name, and the last match wins.
     */
    private void setModel() {
        if (mProductModel.getIsProductUpdate()) {
            mProductNameTi.getEditText().setText(mProductModel.getProductName());
            mWeightTi.getEditText().setText(String.valueOf(mProductModel.getWeight()));
            mHallmarkTi.getEditText().setText(mProductModel.getHallmark());
            mProductTypeTi.getEditText().setText(mProductModel.getType());
            // Copying the model's stored names into mUrl1 to mUrl4 lets unchanged images be
            // resubmitted without uploading them again.
            mUrl1 = mProductModel.getUrl1();
            mUrl2 = mProductModel.getUrl2();
            mUrl3 = mProductModel.getUrl3();
            mUrl4 = mProductModel.getUrl4();

            // Each slot loads from Url.IMAGE_PATH plus the stored name, the same way onSuccess
            // shows a new upload.
            Glide.with(mContext).load(Url.IMAGE_PATH + mProductModel.getUrl1()).into(mProductImg1);
            Glide.with(mContext).load(Url.IMAGE_PATH + mProductModel.getUrl2()).into(mProductImg2);
            Glide.with(mContext).load(Url.IMAGE_PATH + mProductModel.getUrl3()).into(mProductImg3);
            Glide.with(mContext).load(Url.IMAGE_PATH + mProductModel.getUrl4()).into(mProductImg4);
            // Categories are matched by name against the cached list, not by position. If no name
            // matches, the spinner keeps its current selection.
            for (int i = 0; i < mCategoryList.size(); i++) {
                CategoryModel categoryModel = mCategoryList.get(i);
                if (mProductModel.getCategoryModel().getCategoryName().equalsIgnoreCase(categoryModel.getCategoryName())) {
                    mCategorySpinner.setSelection(i);
                }
            }
            mAddProductBtn.setText("Update Product");
        } else {
            mProductNameTi.getEditText().setText("");
            mWeightTi.getEditText().setText("");
            mHallmarkTi.getEditText().setText("");
            mUrl1 = "";
            mUrl2 = "";
            mUrl3 = "";
            mUrl4 = "";
            Glide.with(mContext).load(R.drawable.select_image).into(mProductImg1);
            Glide.with(mContext).load(R.drawable.select_image).into(mProductImg2);
            Glide.with(mContext).load(R.drawable.select_image).into(mProductImg3);
            mAddProductBtn.setText("Add Product");
        }

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard on every click before dispatching by view id.
        Constants.hideKeyboard((Activity) mContext);
        switch (v.getId()) {
            case R.id.btn_add_product:
                // Submission needs a name, a weight, an uploaded first image and a selected
                // category. Hallmark, type and images 2 to 4 may be empty.
                if (!mProductNameTi.getEditText().getText().toString().equals("") &&
                        !mWeightTi.getEditText().getText().toString().equals("")
                        && !mUrl1.equalsIgnoreCase("")
                        && mCategorySpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
                    ProductModel model = new ProductModel();
                    model.setProductName(mProductNameTi.getEditText().getText().toString());
                    model.setType(mProductTypeTi.getEditText().getText().toString());
                    // Uses the spinner position as a list index; it is valid once a category is
                    // selected.
                    model.setCategoryModel(mCategoryList.get(mCategorySpinner.getSelectedItemPosition()));
                    // The weight text is parsed as a float, so "12.5" is sent as 12.5.
                    model.setWeight(Float.parseFloat(mWeightTi.getEditText().getText().toString()));
                    model.setHallmark(mHallmarkTi.getEditText().getText().toString());
                    model.setUrl1(mUrl1);
                    model.setUrl2(mUrl2);
                    model.setUrl3(mUrl3);
                    model.setUrl4(mUrl4);
                    model.setOwnerModel(mOwnerModel);
                    // Only a stored model with the update flag set sends an update, and that
                    // update carries the model's product id. A null model or a non-update model
                    // sends an add.
                    if (mProductModel != null) {
                        if(mProductModel.getIsProductUpdate()){
                            model.setProductId(mProductModel.getProductId());
                            HttpManager.updateProduct(getActivity(), model, mOnSubmit);
                            // The button stays disabled and the bar stays visible until onSuccess
                            // or onFail resets both.
                            mAddProductBtn.setEnabled(false);
                            mProgressBar.setVisibility(View.VISIBLE);
                        }else {
                            HttpManager.addProduct(getActivity(), model, mOnSubmit);
                            mAddProductBtn.setEnabled(false);
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        HttpManager.addProduct(getActivity(), model, mOnSubmit);
                        mAddProductBtn.setEnabled(false);
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Each failed rule reports on its own. The name is checked last, so when both
                    // name and weight are empty, focus ends on the name field.
                    if(mUrl1.equalsIgnoreCase("")){
                        Toast.makeText(mContext,"Please upload at least one product image",Toast.LENGTH_LONG).show();
                    }
                    if (mCategorySpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                        Toast.makeText(mContext, "Please select a category", Toast.LENGTH_LONG).show();
                    }
                    if (mWeightTi.getEditText().getText().toString().equals("")) {
                        mWeightTi.getEditText().setError("Please enter proper product weight");
                        mWeightTi.getEditText().requestFocus();
                    }
                    if (mProductNameTi.getEditText().getText().toString().equals("")) {
                        mProductNameTi.getEditText().setError("Product name can't be empty");
                        mProductNameTi.getEditText().requestFocus();
                    }
                }
                break;
            case R.id.btn_upload1:
                // Sends the slot's kept bitmap again, setting the slot first so the reply lands in
                // that slot's URL.
                if (mIsImg1Captured) {
                    mImageCount = "1";
                    uploadImage(mThumbnail1);
                } else {
                    Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.btn_upload2:
                if (mIsImg2Captured) {
                    mImageCount = "2";
                    uploadImage(mThumbnail2);
                } else {
                    Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.btn_upload3:
                if (mIsImg3Captured) {
                    mImageCount = "3";
                    uploadImage(mThumbnail3);
                } else {
                    Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.btn_upload4:
                if (mIsImg4Captured) {
                    mImageCount = "4";
                    uploadImage(mThumbnail4);
                } else {
                    Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.img_product1:
                // The chooser dialog does not block. mImageCount is therefore set right after the
                // dialog is shown, before any picked image can come back.
                if(Utility.checkPermission(mContext)) {
                    selectImageCustomer();
                    mImageCount = "1";
                }
                break;
            case R.id.img_product2:
                if(Utility.checkPermission(mContext)) {
                    selectImageCustomer();
                    mImageCount = "2";
                }
                break;
            case R.id.img_product3:
                if(Utility.checkPermission(mContext)) {
                    selectImageCustomer();
                    mImageCount = "3";
                }
                break;
            case R.id.img_product4:
                if(Utility.checkPermission(mContext)) {
                    selectImageCustomer();
                    mImageCount = "4";
                }
                break;
        }
    }


    /**
     * Sends one bitmap both as JPEG bytes and as a stored file, under a fixed image name. The
     * reply goes to onSuccess, which uses mImageCount to pick the slot. The non-cancelable dialog
     * stays up until onSuccess or onFail dismisses it.
     */
    private void uploadImage(Bitmap photo) {
        ImageModel imageModel = new ImageModel();
        imageModel.setImageName("product_image.jpeg");
        imageModel.setImageBytes(imageToBytes(photo));
        imageModel.setFile(Utility.storeImage(mContext, photo));
        HttpManager.imageUploadApi(mContext, imageModel, mOnSubmit);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Offers camera, gallery or cancel. Camera results come back with request code 1 and gallery
     * picks with code 0, which onActivityResult switches on.
     */
    private void selectImageCustomer() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    if(Utility.checkPermission(mContext)) {
                        dialog.dismiss();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes straight into this file through the FileProvider URI.
                        // Because the name is fixed, each capture replaces the previous photo on
                        // disk.
                        photoFile = getPhotoFileUri(photoFileName);
                        // wrap File object into a content provider
                        Uri fileProvider = FileProvider.getUriForFile
                                (getActivity(), "com.caldalin.justhallmark.provider", photoFile);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);

                        // Start the image capture intent to take photo
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            // If no app handles the capture intent, nothing is started, and the
                            // chooser has already been dismissed.
                            startActivityForResult(intent, 1);
                        }
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    if(Utility.checkPermission(mContext)) {
                        // A gallery pick returns a content URI in the result intent instead of
                        // writing to photoFile.
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(
                                pictureActionIntent,
                                0);
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    // Returns the File for a photo stored on disk given the fileName
    private File getPhotoFileUri(String fileName) {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        File mediaStorageDir = new File(getActivity().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), APP_TAG);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // A failed directory creation is only logged, and the path below is still built and
            // returned.
            Log.d(APP_TAG, "failed to create directory");
        }

        // Return the file target for the photo based on filename
        File file = new File(mediaStorageDir.getPath() + File.separator + fileName);

        // For example, the name photo.jpg resolves to the app's external Pictures directory, then
        // MyCustomApp, then photo.jpg.
        return file;
    }

    /**
     * Compresses at JPEG quality 90 into memory. Quality runs from 0 to 100; a higher value keeps
     * more detail and produces more bytes.
     */
    public byte[] imageToBytes(Bitmap photo) {
        // Convert it to byte
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses Bitmap.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match those used in selectImageCustomer: 0 for gallery and 1 for camera. Any
        // result other than RESULT_OK, such as a cancelled pick, leaves every slot untouched.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The gallery returns a URI whose stream is decoded into the slot named by
                        // mImageCount.
                        final Uri imageUri = data.getData();
                        final InputStream imageStream = mContext.getContentResolver().openInputStream(imageUri);
                        // Each branch sets mImageCount back to its own value, so at most one
                        // branch matches and the stream is decoded once. The captured flag is set
                        // just before it is tested, so a decoded pick goes straight to
                        // uploadImage.
                        if (mImageCount.equalsIgnoreCase("1")) {
                            mThumbnail1 = BitmapFactory.decodeStream(imageStream);
                            mIsImg1Captured = true;
                            if (mIsImg1Captured) {
                                mImageCount = "1";
                                uploadImage(mThumbnail1);
                            } else {
                                Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                        if (mImageCount.equalsIgnoreCase("2")) {
                            mThumbnail2 = BitmapFactory.decodeStream(imageStream);
                            mIsImg2Captured = true;
                            if (mIsImg2Captured) {
                                mImageCount = "2";
                                uploadImage(mThumbnail2);
                            } else {
                                Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                        if (mImageCount.equalsIgnoreCase("3")) {
                            mThumbnail3 = BitmapFactory.decodeStream(imageStream);
                            mIsImg3Captured = true;
                            if (mIsImg3Captured) {
                                mImageCount = "3";
                                uploadImage(mThumbnail3);
                            } else {
                                Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                        if (mImageCount.equalsIgnoreCase("4")) {
                            mThumbnail4 = BitmapFactory.decodeStream(imageStream);
                            mIsImg4Captured = true;
                            if (mIsImg4Captured) {
                                mImageCount = "4";
                                uploadImage(mThumbnail4);
                            } else {
                                Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                        imageStream.close();
                    } catch (IOException e) {

                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads back the file the camera wrote to photoFile and uploads it for the
                    // slot in mImageCount, with the same single-branch pattern as the gallery
                    // case.
                    if (mImageCount.equalsIgnoreCase("1")) {
                        mThumbnail1 = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        mIsImg1Captured = true;
                        if (mIsImg1Captured) {
                            mImageCount = "1";
                            uploadImage(mThumbnail1);
                        } else {
                            Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                    if (mImageCount.equalsIgnoreCase("2")) {
                        mThumbnail2 = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        mIsImg2Captured = true;
                        if (mIsImg2Captured) {
                            mImageCount = "2";
                            uploadImage(mThumbnail2);
                        } else {
                            Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                    if (mImageCount.equalsIgnoreCase("3")) {
                        mThumbnail3 = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        mIsImg3Captured = true;
                        if (mIsImg3Captured) {
                            mImageCount = "3";
                            uploadImage(mThumbnail3);
                        } else {
                            Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                    if (mImageCount.equalsIgnoreCase("4")) {
                        mThumbnail4 = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        mIsImg4Captured = true;
                        if (mIsImg4Captured) {
                            mImageCount = "4";
                            uploadImage(mThumbnail4);
                        } else {
                            Toast.makeText(mContext, "Image not captured", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                }
                break;
        }
    }


    @Override
    public void onSuccess(String requestUrl, String response) {
        // Every reply clears both busy indicators and re-enables the submit button, whichever
        // request it belongs to.
        mDialog.dismiss();
        mAddProductBtn.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
        // Replies are told apart by the request URL handed back with the response.
        if (requestUrl.equalsIgnoreCase(Url.ADD_PRODUCT)) {
            Snackbar.make(mParentLayout, "Product Added Successfully", Snackbar.LENGTH_LONG).show();
            // Detaching and re-attaching rebuilds the view, so onCreateView and setModel run
            // again. The form is cleared only if the stored model is not in update mode.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        } else if (requestUrl.equalsIgnoreCase(Url.IMAGE_UPLOAD)) {
            // The reply body is taken as the stored image name. It becomes the slot's URL for the
            // product request and is appended to Url.IMAGE_PATH to show the upload. For example,
            // reply abc.jpg with mImageCount "2" sets mUrl2 to abc.jpg and loads IMAGE_PATH plus
            // abc.jpg into mProductImg2.
            if (mImageCount.equalsIgnoreCase("1")) {
                mUrl1 = response;
                Glide.with(mContext).load(Url.IMAGE_PATH + response).into(mProductImg1);
            }
            if (mImageCount.equalsIgnoreCase("2")) {
                mUrl2 = response;
                Glide.with(mContext).load(Url.IMAGE_PATH + response).into(mProductImg2);
            }
            if (mImageCount.equalsIgnoreCase("3")) {
                mUrl3 = response;
                Glide.with(mContext).load(Url.IMAGE_PATH + response).into(mProductImg3);
            }
            if (mImageCount.equalsIgnoreCase("4")) {
                mUrl4 = response;
                Glide.with(mContext).load(Url.IMAGE_PATH + response).into(mProductImg4);
            }
        } else if (requestUrl.equalsIgnoreCase(Url.EDIT_PRODUCT)) {
            Toast.makeText(getActivity(), "Product Updated Successsfully", Toast.LENGTH_LONG).show();
            // Sets refresh_list to true in the shared preferences file before finishing the host
            // activity, leaving the flag for other screens to read.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
            editor.putBoolean("refresh_list", true);
            editor.apply();
            getActivity().finish();
        }
    }

    @Override
    public void onFail(String requestUrl, String error) {
        // Clears the same busy state as onSuccess and shows one generic message for any failed
        // request. Form values and uploaded URLs are kept, so a new submit or upload starts from
        // the current state.
        mProgressBar.setVisibility(View.GONE);
        mAddProductBtn.setEnabled(true);
        mDialog.dismiss();
        Snackbar.make(mParentLayout, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).show();
    }
}
