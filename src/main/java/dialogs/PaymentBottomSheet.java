/*
 * Lets the user pick a payment method in a bottom sheet and passes the pick to the host activity.
 * onAttach takes the host as the listener when it implements the callback interface. onCreateView
 * wires the one payment button, which reports its fixed key and then closes the sheet.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrazo.elmastv.R;

/**
 * The payment methods of a chosen plan, as a bottom sheet; the choice goes to the host activity.
 */
public class PaymentBottomSheet extends BottomSheetDialogFragment {

    public interface PaymentSelectionListener {
        void onPaymentSelected(String key);
    }

    private PaymentSelectionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PaymentSelectionListener) {
            listener = (PaymentSelectionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dia_log_payment, container, false);
        view.findViewById(R.id.zarinpal).setOnClickListener(v -> {
            // A host without the interface leaves the listener null, so a tap then only dismisses
            // the sheet.
            if (listener != null) {
                listener.onPaymentSelected("zarinpal");
            }
            dismiss();
        });
        return view;
    }
}
