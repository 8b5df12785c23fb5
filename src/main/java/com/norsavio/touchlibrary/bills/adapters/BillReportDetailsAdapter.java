/*
 * Lists bill receipt reports in a RecyclerView and lets the user save each one as a PDF in the
 * public Downloads folder. Binding a row fills five text views from the report and wires its
 * download button to a new UtilityBillManager request that answers through the listener field.
 * That listener decodes the Base64 result into bytes and writes them to a new file under
 * BillReport_pdf, or posts a failure notification. Notifications go through a "download" channel
 * that the constructor creates on Android O and later. Every notification uses id 1, so a failure
 * message replaces "Download started".
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.TransactionReportListener;
import com.norsavio.touchlibrary.bills.models.BillReceiptReport;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BillReportDetailsAdapter extends RecyclerView.Adapter<BillReportDetailsViewHolder> {
    Context context;
    List<BillReceiptReport> list;
    UtilityBillManager manager;
    /**
     * Overwritten on every didFetch, so it holds only the most recent result.
     */
    String encodedBase64 = "";

    /**
     * Shared by all rows: every request started from any row reports to this one listener, which
     * is not told which row asked.
     */
    private final TransactionReportListener listener = new TransactionReportListener() {
        @Override
        public void didFetch(String result, String message) {

            encodedBase64 = result;
            Log.e("tag", encodedBase64);
            int permision = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String[] PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Only the write permission is checked, but read and write are both requested; the
            // cast requires context to be an Activity whenever the permission is missing.
            if (permision != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity)context, PERMISSIONS, 1);
            }

            // The folder BillReport_pdf under the public Downloads directory is created on first
            // use; mkdirs also creates any missing parent folders.
            File sdIconStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()+"/"+"BillReport_pdf");
            if(!sdIconStorageDir.exists()) {
                sdIconStorageDir.mkdirs();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            String currentDateTimeString = sdf.format(date);


            // nextInt(100) gives 0 to 99.
            Random rand = new Random();
            int n = rand.nextInt(100);

            // Name pattern billReceipt-n-yyyyMMdd_HHmmss.pdf; the random n keeps two saves in the
            // same second apart unless it repeats.
            String str = "billReceipt"+"-"+n+"-"+currentDateTimeString+".pdf";

            // create a File object for the parent directory
            File wallpaperDirectory = new File(sdIconStorageDir.getPath());
            File f = new File(wallpaperDirectory, str);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // The result is taken as Base64 text of the PDF bytes; any decode or write failure
                // is printed and reported with a failure notification.
                byte[] decodedString = Base64.decode(encodedBase64, Base64.DEFAULT);
                fos.write(decodedString);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                showNotification("Download failed", "There was an error while saving the bill receipt.");
            }

        }

        @Override
        public void didError(String message) {

            // A failed request gets a separate message from a failed save, so the user can tell
            // the two apart.
            String title = "Download failed";
            String content = "There was an error while downloading the bill receipt.";

            showNotification(title, content);
        }
    };

    public BillReportDetailsAdapter(Context context, List<BillReceiptReport> list) {
        this.context = context;
        this.list = list;

        // Notification channels exist only from API 26; below that NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Download";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Must match the channel id used in showNotification, or notifications on O and later
            // are not shown.
            String CHANNEL_ID = "download";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @NonNull
    @Override
    public BillReportDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // the row itself.
        return new BillReportDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_reports_details_item_layout, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull BillReportDetailsViewHolder holder, int position) {
        // Captured at bind time so the click listener below requests the report this row was bound
        // to.
        BillReceiptReport billReceiptReport = list.get(position);

        holder.dateTextView.setText(list.get(position).getTransactioN_DATE_NM());
        holder.fundTransferTypeTextView.setText(list.get(position).getTransfeR_TYPE_NM());
        holder.sourceAccountTextView.setText(list.get(position).getFroM_ACCOUNT_NO());
        holder.destinationAccountTextView.setText(list.get(position).gettO_ACCOUNT_NO());
        // The amount is shown with a Tk. suffix, e.g. an amount of 500 shows as "500 Tk.".
        holder.amountTextView.setText(String.format("%s Tk.", list.get(position).getAmounT_CCY()));

        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click builds a new manager from the current user settings held by
                // AppBaseController; the field keeps only the latest one.
                manager = new UtilityBillManager(context,
                        AppBaseController.get().getUserSettings());

                manager.UserTransactionReceiptReport(listener, billReceiptReport);

                String title = "Download started";
                String content = "The bill receipt is being downloaded, check it on storage.";

                // Posted as soon as the request is started, before any result arrives; a later
                // failure notification replaces it because both use id 1.
                showNotification(title, content);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void  showNotification(String title, String content) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download")
                .setSmallIcon(R.drawable.ic_file_download)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The fixed id 1 makes each call replace the previous notification instead of adding
        // another.
        notificationManager.notify(1, builder.build());
    }
}
