package com.nativex.monetization.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import com.nativex.monetization.dialogs.custom.BaseDialog;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

import java.util.ArrayList;

/**
 * Shows the SDK's plain informational dialogs, drawn with the current theme: a title, a body and
 * one button that closes the dialog.
 */
public class DialogManager {
	private static final float PADDING_DIP = 12;
	private static DialogManager instance = null;

	private DialogManager() {
	}

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * Lists each message (display name, then text) and each violation (type, entity, message),
	 * or says "No messages" when both lists are empty. The body scrolls when the list is long.
	 * 
	 * @return the shown dialog
	 */
	public Dialog showMessagesDialog(Context context, ArrayList<Message> messages, ArrayList<Violation> violations) {
		BaseDialog dialog = createDialog(context, "Messages");
		int padding = DensityManager.getDIP(context, PADDING_DIP);

		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setPadding(padding, padding, padding, 0);
		for (Message message : messages) {
			list.addView(createText(context, message.getDisplayName(), true));
			list.addView(createText(context, message.getDisplayText(), false));
		}
		for (Violation violation : violations) {
			list.addView(createText(context, violation.getType(), true));
			list.addView(createText(context, violation.getEntity(), false));
			list.addView(createText(context, violation.getMessage(), false));
		}
		if (messages.isEmpty() && violations.isEmpty()) {
			list.addView(createText(context, "No messages", false));
		}

		// Weighted, so a long list shrinks to the room left above the button instead of pushing
		// the button off the screen.
		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		scroll.addView(list);
		dialog.addView(scroll);
		dialog.addView(createCloseButton(context, dialog, "Close"));
		dialog.show();
		return dialog;
	}

	/**
	 * Says that the network connection is not available, with an "OK" button that closes it.
	 * 
	 * @return the shown dialog
	 */
	public Dialog showNoNetworkConnectivityDialog(Context context) {
		BaseDialog dialog = createDialog(context, "No Connection");
		int padding = DensityManager.getDIP(context, PADDING_DIP);
		TextView text = createText(context, "Network connection is not available.", false);
		text.setPadding(padding, padding, padding, 0);
		dialog.addView(text);
		dialog.addView(createCloseButton(context, dialog, "OK"));
		dialog.show();
		return dialog;
	}

	/**
	 * A themed dialog showing title in its first row; the window keeps the title too.
	 */
	private BaseDialog createDialog(Context context, String title) {
		MonetizationSharedDataManager.checkTheme();
		BaseDialog dialog = new BaseDialog(context);
		dialog.setCancelable(true);
		dialog.setTitle(title);
		dialog.setDialogBackground(ThemeManager.getDrawable(ThemeElementTypes.DIALOG_BACKGROUND));
		int padding = DensityManager.getDIP(context, PADDING_DIP);
		TextView titleView = createText(context, title, true);
		titleView.setTextSize(20);
		titleView.setPadding(padding, padding, padding, 0);
		dialog.addView(titleView);
		return dialog;
	}

	private TextView createText(Context context, String text, boolean bold) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(bold ? 16 : 14);
		if (bold) {
			view.setTypeface(Typeface.DEFAULT_BOLD);
		}
		view.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_TEXT_COLOR));
		return view;
	}

	private Button createCloseButton(Context context, final Dialog dialog, String label) {
		Button button = new Button(context);
		button.setText(label);
		button.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_BUTTON_TEXT_COLOR));
		ThemeManager.setViewBackground(button, ThemeElementTypes.DIALOG_BUTTON_BACKGROUND);
		int padding = DensityManager.getDIP(context, PADDING_DIP);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(padding, padding, padding, padding);
		button.setLayoutParams(params);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return button;
	}
}
