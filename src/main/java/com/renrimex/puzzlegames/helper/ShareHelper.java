/*
 * Sends content to other apps through ACTION_SEND intents started from the Activity given at
 * construction: plain text goes out as an extra, while an image file is decoded, written as a JPEG
 * into the external cache directory and shared by file URI. Errors in either path are logged and
 * any progress dialog is dismissed, and onResume dismisses it as well.
 */
package com.renrimex.puzzlegames.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.renrimex.puzzlegames.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareHelper{
    private Activity activityInstance = null;
    ProgressDialog progressDialog;
    ShareHelperInterface shareHelperInterface = null;

    public ShareHelper(Activity mainActivity){
        this.activityInstance = mainActivity;
    }

    public void setShareHelperInterface(ShareHelperInterface shareHelperInterface){
        this.shareHelperInterface = shareHelperInterface;
    }

    /**
     * The text is sent as text/plain, not as an attached file.
     */
    public void ShareDefaultText(String text){


        try {
            // Starting the intent throws ActivityNotFoundException when no app handles
            // ACTION_SEND; the catch logs it instead of crashing.
            Intent i = new Intent(
                    Intent.ACTION_SEND);

            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, text);
            activityInstance.startActivity(i);
        } catch(Exception exc) {
            Log.i( "SHARE", exc.toString());
            DismissProgressDialog();
        }
    }


    public void ShareOneImage(String path){
        try{
            Bitmap bitmap;
            // Decodes the whole file at full size with default options.
            bitmap = BitmapFactory.decodeFile(path, null);

            try {
                // Failures while clearing the cache are ignored so sharing still goes ahead.
                UtilsHelper.ClearCache( activityInstance );
            }
            catch ( Exception exc){

            }

            // Names are unique only to the second, so two shares in the same second reuse one file
            // name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());

            File photoFile = new File( activityInstance.getExternalCacheDir() + "/" + timeStamp + ".jpg");
            // Quality 100 keeps the most detail; try-with-resources closes the stream even if
            // compress or flush throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream( photoFile )) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream );
                fileOutputStream.flush();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_SUBJECT, activityInstance.getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile( photoFile ));
            // Started with request code 1, so the result comes back to the activity's
            // onActivityResult.
            activityInstance.startActivityForResult(share, 1);

        }
        catch(Exception exc ){
            Log.i( "SHARE", exc.toString());
            DismissProgressDialog();
        }

    }

    public void onResume(){
        DismissProgressDialog();
    }


    /**
     * Does nothing when no dialog has been created yet.
     */
    public void DismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled by touching outside or by the
     * back key.
     */
    private void ShowProgressDialog() {
            // create the dialog once
            if(progressDialog==null) {
                progressDialog = new ProgressDialog(activityInstance);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
    }

    private void ToastMessage(String message){
        Toast.makeText(activityInstance,message, Toast.LENGTH_SHORT).show();
    }

    public interface ShareHelperInterface{
        public void ShareFinished();
    }
}
