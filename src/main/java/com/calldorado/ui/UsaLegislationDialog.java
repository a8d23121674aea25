/*
 * Builds an AlertDialog around a state list and a text view in onCreateDialog. Tapping a state
 * sets selectedState and redraws the title and text from ClientConfig. Either button passes the
 * choice to onChoice, which saves it in LegislationConfig with the selected state and then tells
 * result, if there is one.
 */
package com.calldorado.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;
import com.calldorado.configs.LegislationConfig;
import com.calldorado.util.LegislationUtil.UsaStates;

import java.util.Arrays;

import unnamed.UsaStatesAdapter;

/**
 * The US-state privacy dialog: the user picks a state, reads its text and allows or refuses the
 * sale of personal data. The answer is stored and reported to the caller.
 */
public class UsaLegislationDialog extends DialogFragment {
	public static final String TAG = "UsaLegislationDialog";
	/**
	 * Null when the fragment was recreated by the system; the answer is then only stored.
	 */
	private Calldorado.USALegislationDialogResult result;
	/**
	 * Starts as the stored state and changes with each tap; it stays null if no state was stored
	 * and none is tapped.
	 */
	private UsaStates selectedState;

	public static UsaLegislationDialog newInstance(Calldorado.USALegislationDialogResult result) {
		UsaLegislationDialog dialog = new UsaLegislationDialog();
		dialog.result = result;
		return dialog;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = requireContext();
		Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
		ClientConfig clientConfig = configs.getClientConfig();
		UsaStates[] states = UsaStates.values();
		// Reopening the dialog therefore shows the text of the state stored earlier.
		selectedState = configs.getLegislationConfig().getUsaState();
		// Until the user picks a state, the general text is shown and no state is stored.
		UsaStates shown = selectedState == null ? UsaStates.OTHER : selectedState;

		RecyclerView list = new RecyclerView(context);
		list.setLayoutManager(new LinearLayoutManager(context));

		TextView body = new TextView(context);
		body.setText(clientConfig.getBodyText(context, shown));
		// 24 dp in pixels. At density 2.0 this is 48 px, giving a 480 px list, 48 px side padding
		// and 24 px top padding.
		int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
		body.setPadding(0, padding / 2, 0, 0);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding / 2, padding, 0);
		layout.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, padding * 10);
		layout.addView(body);

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(clientConfig.getTitleText(context, shown))
				.setView(layout)
				.setPositiveButton("Allow", (d, which) -> onChoice(true))
				.setNegativeButton("Do not sell or share", (d, which) -> onChoice(false))
				.create();

		// Set after the dialog is built, so the callback can retitle it.
		list.setAdapter(new UsaStatesAdapter(Arrays.asList(states), state -> {
			selectedState = state;
			dialog.setTitle(clientConfig.getTitleText(context, selectedState));
			body.setText(clientConfig.getBodyText(context, selectedState));
			return null;
		}));
		return dialog;
	}

	/**
	 * Runs when either button is pressed; the AlertDialog then dismisses itself.
	 */
	private void onChoice(boolean isDataSellAllowed) {
		LegislationConfig legislationConfig = CalldoradoApplication.getInstance(requireContext())
				.getConfigs().getLegislationConfig();
		// With no state stored or tapped, null is saved as the state alongside the sell choice.
		legislationConfig.setUsaLegislationChoice(selectedState, isDataSellAllowed);
		if (result != null) {
			result.onResult(isDataSellAllowed);
		}
	}
}
