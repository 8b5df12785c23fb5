/*
 * Builds and shows the app's dialogs from one context: success and error notices, a print prompt,
 * a transfer receipt, a five-minute countdown, an image slider advert, a cash-collection notice
 * and a card-block confirmation. Custom-layout dialogs inflate their view, fill its text fields,
 * wire their buttons to close the dialog and call back through the listener interfaces declared at
 * the end. They also set a transparent window background so the layout's own shape is drawn. The
 * countdown's OK button leads into the cash-collection notice, and the block confirmation takes
 * its button colours from AlertDialogUtils.
 */
package com.norsavio.touchlibrary.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.utils.imgs.SliderAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

public class AlertDialogManager {

    /**
     * Every builder and inflater here uses this context, so it must be one that can host dialogs,
     * such as an activity.
     */
    private final Context context;

    public AlertDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Function to display simple Alert Dialog
     *
     * @param title   - alert dialog title
     * @param message - alert message
     * @param status  - success/failure (used to set icon)
     * */
    public void showAlertDialog(String title, String message, boolean status) {
        // A second manager over the same context does the work: status true picks the success
        // layout and false the error one. The private methods take the message before the title.
        AlertDialogManager alert = new AlertDialogManager(context);
        if (status) {

            alert.showSuccessDialog(message, title);
        } else {
            alert.showErrorDialog(message, title);
        }
    }

    /**
     * Inflates the error layout, whose title view has id title rather than textTitle. It shows the
     * failure icon and closes on its single Ok button.
     */
    private void showErrorDialog(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_error_dialog, null);
        alertDialogBuilder.setView(dialogView);
        TextView titleTv = dialogView.findViewById(R.id.title);
        TextView messageTv = dialogView.findViewById(R.id.textMessage);
        Button actionBtn = dialogView.findViewById(R.id.buttonAction);
        ImageView imageIcon = (ImageView) dialogView.findViewById(R.id.imageIcon);
        titleTv.setText(title);
        messageTv.setText(message);
        actionBtn.setText("Ok");
        imageIcon.setImageResource(R.drawable.ic_failure);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        dialogView.findViewById(R.id.buttonAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background leaves only the inflated layout drawn. The check skips
        // this step when the dialog has no window.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();
    }

    /**
     * Same flow as the error notice, with the success layout and the ok icon.
     */
    private void showSuccessDialog(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_success_dialog, null);
        alertDialogBuilder.setView(dialogView);
        TextView titleTv = dialogView.findViewById(R.id.textTitle);
        TextView messageTv = dialogView.findViewById(R.id.textMessage);
        Button actionBtn = dialogView.findViewById(R.id.buttonAction);
        ImageView imageIcon = (ImageView) dialogView.findViewById(R.id.imageIcon);
        titleTv.setText(title);
        messageTv.setText(message);
        actionBtn.setText("Ok");
        imageIcon.setImageResource(R.drawable.ic_ok_48);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        dialogView.findViewById(R.id.buttonAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();
    }

    /**
     * Done only closes the dialog. Print first hands printMessage to the listener and then closes
     * it, so the listener runs before dismissal.
     */
    public void showPrintDialog(OnPrintListener listener, String title, String message, final String printMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_print_dialog, null);
        alertDialogBuilder.setView(dialogView);
        TextView titleTv = dialogView.findViewById(R.id.textTitle);
        TextView messageTv = dialogView.findViewById(R.id.textMessage);
        Button actionBtn = dialogView.findViewById(R.id.buttonAction);
        ImageView imageIcon = dialogView.findViewById(R.id.imageIcon);
        titleTv.setText(title);
        messageTv.setText(message);
        actionBtn.setText("Done");
        imageIcon.setImageResource(R.drawable.ic_ok_48);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        dialogView.findViewById(R.id.buttonAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.buttonPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.didPrint(printMessage);
                alertDialog.dismiss();
            }
        });
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();
    }

    /**
     * Fills a receipt from the Transfer's fields. Each destination row and the purpose row is
     * hidden when its text is empty, so the receipt shows only what the transfer carries.
     */
    public void showTransferSuccessDialog(OnPrintListener listener, Transfer transfer) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_success_transfer, null);
        alertDialogBuilder.setView(dialogView);


        // The amount is shown exactly as String.valueOf renders it, with no currency or number
        // formatting.
        String amountText = String.valueOf(transfer.amount);
        if (amountText != null) {
            TextView amountTextTv = dialogView.findViewById(R.id.successAmountTextView);
            amountTextTv.setText(amountText);
        }

        String fromAccountText = transfer.sourceAccount.accountNo();
        if (fromAccountText != null) {
            TextView fromAccountTextTv = dialogView.findViewById(R.id.fromAccountTextTv);
            fromAccountTextTv.setText(fromAccountText);
        }

        String toAccountText = transfer.destinationAccount.accountNo();
        // toAccountText, bankText, branchText and purposeText must be non-null, since isEmpty is
        // called on each. An empty value hides the whole row, label included.
        if (toAccountText.isEmpty()) {
            LinearLayout toAccontLayout = dialogView.findViewById(R.id.toAccountLayout);
            toAccontLayout.setVisibility(View.GONE);
        } else {
            TextView toAccountTextTv = dialogView.findViewById(R.id.toAccountTextTv);
            toAccountTextTv.setText(toAccountText);
        }

        String bankText = transfer.destinationAccount.bankName();
        if (bankText.isEmpty()) {
            LinearLayout toBankLayout = dialogView.findViewById(R.id.bankNameLayout);
            toBankLayout.setVisibility(View.GONE);
        } else {
            TextView toBankTextTv = dialogView.findViewById(R.id.toBankTextTv);
            toBankTextTv.setText(bankText);
        }

        String branchText = transfer.destinationAccount.branchName();
        if (branchText.isEmpty()) {
            LinearLayout branchNameLayout = dialogView.findViewById(R.id.branchNameLayout);
            branchNameLayout.setVisibility(View.GONE);
        } else {
            TextView toBranchTextTv = dialogView.findViewById(R.id.toBranchTextTv);
            toBranchTextTv.setText(branchText);
        }

        String purposeText = transfer.purposeOfTransaction;
        if (purposeText.isEmpty()) {
            LinearLayout purposeLayout = dialogView.findViewById(R.id.purposeLayout);
            purposeLayout.setVisibility(View.GONE);
        } else {
            TextView purposeTv = dialogView.findViewById(R.id.purposeTextTv);
            purposeTv.setText(purposeText);
        }


        final AlertDialog alertDialog = alertDialogBuilder.create();
        dialogView.findViewById(R.id.doneTv).setOnClickListener(v -> alertDialog.dismiss());
        // Print passes the Transfer's own print text to the listener before closing.
        dialogView.findViewById(R.id.printTv).setOnClickListener(v -> {
            listener.didPrint(transfer.print());
            alertDialog.dismiss();
        });

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background is inset 30 pixels on every side, leaving a margin between
        // the layout and the window edges.
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 30);
        alertDialog.getWindow().setBackgroundDrawable(insetDrawable);

        alertDialog.show();
    }

    /**
     * Shows a countdown notice with a title and a data line. The timer starts before the dialog is
     * shown and counts down five minutes.
     */
    public void showTimerDialog(OnTimerListener listener, String title, String titleText, String dataText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View myView = inflater.inflate(R.layout.custom_timer_dialog, null);
        alertDialog.setView(myView);

        final TextView title_ = myView.findViewById(R.id.text_title);
        final TextView data_ = myView.findViewById(R.id.text_data);
        final TextView expired_ = myView.findViewById(R.id.text_timeout);
        final LinearLayout timer_holder = myView.findViewById(R.id.holder);
        final TextView timer_ = myView.findViewById(R.id.timerTV);
        title_.setText(titleText);
        data_.setText(dataText);

        // 300000 ms is five minutes, ticking every 1000 ms. With 185000 ms left: seconds is 185,
        // secs is 185 % 3600 % 60 = 5, and mins is 185 % 3600 / 60 = 3, shown as "Expires in :
        // 03:05".
        new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                int secs = (int) (seconds % 3600 % 60);
                int mins = (int) (seconds % 3600 / 60);
                String timerDisplay = String.format("%02d:%02d", mins, secs);

                timer_.setText("Expires in : " + timerDisplay);
            }

            // At zero the countdown row is made invisible, keeping its space, and the expired text
            // is shown in its place.
            public void onFinish() {
                timer_holder.setVisibility(View.INVISIBLE);
                expired_.setVisibility(View.VISIBLE);
            }
        }.start();

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    // OK closes this dialog and then opens the cash-collection notice.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        showSimpleDialog();

                    }
                });

        AlertDialog alert = alertDialog.create();
        // Touching outside the dialog does not close it; the OK button or the back key do.
        alert.setCanceledOnTouchOutside(false);
        alert.show();


    }


    /**
     * Shows an advert dialog that cycles the given Base64 images in an auto-scrolling slider.
     */
    public void showAdvertisementDialog(List<String> images, boolean hide) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // The adapter decodes every image before the layout is inflated, so malformed data throws
        // here.
        SliderAdapter adapter = new SliderAdapter(images);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View myView = inflater.inflate(R.layout.popup, null);
        alertDialog.setView(myView);


        final SliderView sliderView = myView.findViewById(R.id.image_slider);

        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        sliderView.startAutoCycle();


        AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(true);
        // With hide true the dialog is built, the images decoded and cycling started, but the
        // dialog is never shown. Dismissing a dialog that is not showing does nothing.
        if (hide) {
            alert.dismiss();
        } else {

            alert.show();
        }


    }

    /**
     * Fixed cash-collection notice with one neutral OK button. It is reached from the countdown
     * dialog's OK.
     */
    public void showSimpleDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Please collect your cash from the teller");
        alertDialog.setMessage("If you forgot the PIN or the PIN is expired, generate a new transaction.");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        alertDialog.show();


    }


    /**
     * Asks the user to confirm blocking the named card number. Back and outside touches cannot
     * cancel it, so only Yes or No closes it.
     */
    public void showBlockDialog(OnBlockListener listener, String cardNo) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Block").setMessage(String.format("Are you sure to block Card No: %s?", cardNo)).setCancelable(false);
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        listener.didConfirmBlock();
                        dialog.dismiss();
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        // Button colours can be set only once the dialog is shown, because its buttons exist only
        // then, so they are applied from an OnShowListener.
        alert.setOnShowListener(AlertDialogUtils.newInstance(context).showListener);
        alert.setIcon(R.drawable.ic_failure);
        alert.show();

    }


    /**
     * Receives the statement text when the user taps Print in the print prompt or the transfer
     * receipt.
     */
    public interface OnPrintListener {
        void didPrint(String statement);
    }

    /**
     * Called when the user confirms the block with Yes.
     */
    public interface OnBlockListener {
        void didConfirmBlock();
    }

    public interface OnTimerListener {
        void didPrint(String statement);
    }
}
