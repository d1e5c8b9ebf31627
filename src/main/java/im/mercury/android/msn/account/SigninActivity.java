/*
 * Builds the sign-in form in code. A header toggles a details panel with the name, the password
 * and its visibility toggle, and a remember checkbox. Below it come a status spinner, a group
 * spinner with a hidden options panel, a help link and a hidden save button. create builds the
 * views and keeps them in package-visible fields so the listener and action classes can reach
 * them. start then fills the name and status from the launching intent, which launch builds. The
 * status travels as its label and is mapped back with PresenceStatus.fromLabel.
 */
package im.mercury.android.msn.account;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import im.mercury.android.core.ScreenActivity;

import unnamed.CommandGroup;
import unnamed.DensityUtil;
import unnamed.ItemLabels;
import unnamed.PresenceStatus;
import unnamed.R;
import unnamed.StringResources;

public class SigninActivity extends ScreenActivity {

    /**
     * Extra keys shared by launch and start; the status extra holds the status label, not the
     * status object.
     */
    static final String EXTRA_NAME = "name";
    static final String EXTRA_STATUS = "status";

    /**
     * Package-visible fields that create sets and the listener classes read; they are null until
     * create has run.
     */
    EditText nameInput;
    EditText passwordInput;
    Button passwordToggle;
    Button saveButton;
    LinearLayout detailsPanel;
    LinearLayout groupOptionsPanel;
    Spinner groupSpinner;
    Spinner statusSpinner;
    CheckBox rememberCheckbox;

    /**
     * Launches with no extras, so start leaves the name field and the status selection as they
     * are.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SigninActivity.class));
    }

    /**
     * The name is put even when it is null. A null status adds no extra, so start passes null to
     * fromLabel.
     */
    public static void launch(Context context, String name, PresenceStatus status) {
        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        if (status != null) {
            intent.putExtra(EXTRA_STATUS, status.getLabel());
        }
        context.startActivity(intent);
    }

    /**
     * Appends a label as the last child of the layout and returns it, so callers can attach click
     * handlers, as the group and help links do.
     */
    private TextView addLabel(LinearLayout layout, String text) {
        TextView label = new TextView(this);
        label.setText(text);
        layout.addView(label);
        return label;
    }

    @Override
    protected final void create() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f));

        // the header opens and closes the details
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        ImageView expander = new ImageView(this);
        expander.setImageResource(R.drawable.indicator_open);
        // The icon and the header text each get their own toggle listener bound to the same
        // expander, so tapping either one toggles the panel and updates the same icon.
        expander.setOnClickListener(new SigninPanelToggleListener(this, expander));
        header.addView(expander);
        TextView headerText = new TextView(this);
        headerText.setText(getString(R.string.signin_account));
        headerText.setOnClickListener(new SigninPanelToggleListener(this, expander));
        // A long press on the header text opens SigninContextMenu.
        headerText.setOnCreateContextMenuListener(new SigninContextMenu(this, "sign-in header"));
        header.addView(headerText);
        form.addView(header);

        detailsPanel = new LinearLayout(this);
        detailsPanel.setOrientation(LinearLayout.VERTICAL);
        addLabel(detailsPanel, getString(R.string.signin_name));
        nameInput = new EditText(this);
        nameInput.setSingleLine();
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        detailsPanel.addView(nameInput);

        addLabel(detailsPanel, getString(R.string.signin_password));
        LinearLayout passwordRow = new LinearLayout(this);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        passwordInput = new EditText(this);
        passwordInput.setSingleLine();
        // The password is masked at first; the toggle button beside it, driven by
        // PasswordVisibilityAction, changes that.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.addTextChangedListener(new SigninTextWatcher(this, "password"));
        passwordRow.addView(passwordInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        passwordToggle = new Button(this);
        passwordToggle.setText(ItemLabels.label(StringResources.translate("")));
        passwordToggle.setOnClickListener(new PasswordVisibilityAction(this, "password toggle"));
        passwordRow.addView(passwordToggle);
        detailsPanel.addView(passwordRow);

        rememberCheckbox = new CheckBox(this);
        rememberCheckbox.setText(getString(R.string.signin_remember));
        // Remember is checked by default.
        rememberCheckbox.setChecked(true);
        detailsPanel.addView(rememberCheckbox);
        form.addView(detailsPanel);

        addLabel(form, getString(R.string.signin_status));
        // Spinner position i holds the label of PresenceStatus.ALL[i]; start relies on that match
        // when it selects a status.
        String[] statuses = new String[PresenceStatus.ALL.length];
        for (int i = 0; i < statuses.length; i++) {
            statuses[i] = PresenceStatus.ALL[i].getLabel();
        }
        statusSpinner = new Spinner(this);
        statusSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, statuses));
        form.addView(statusSpinner);

        addLabel(form, getString(R.string.signin_group));
        groupSpinner = new Spinner(this);
        // Group choices are CommandGroup.values(), in declaration order.
        groupSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, CommandGroup.values()));
        groupSpinner.setOnItemSelectedListener(new SigninSpinnerListener(this));
        form.addView(groupSpinner);

        groupOptionsPanel = new LinearLayout(this);
        groupOptionsPanel.setOrientation(LinearLayout.VERTICAL);
        // The group options panel starts hidden.
        groupOptionsPanel.setVisibility(android.view.View.GONE);
        TextView groupLink = addLabel(groupOptionsPanel, getString(R.string.signin_group_link));
        groupLink.setOnClickListener(new SigninGroupLinkAction(this, "group link"));
        form.addView(groupOptionsPanel);

        TextView helpLink = addLabel(form, getString(R.string.signin_help_link));
        helpLink.setOnClickListener(new SigninHelpLinkAction(this, "help link"));

        saveButton = new Button(this);
        saveButton.setText(getString(R.string.signin_save));
        // The save button starts hidden.
        saveButton.setVisibility(android.view.View.GONE);
        saveButton.setOnClickListener(new SaveAccountAction(this, "save account"));
        form.addView(saveButton);

        // The form sits in a scroll view, so it can scroll when it is taller than the screen.
        ScrollView scroller = new ScrollView(this);
        scroller.addView(form);
        setContentView(scroller);
    }

    /**
     * Reads the launch intent. It relies on create having built nameInput and statusSpinner.
     */
    @Override
    protected final void start() {
        Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_NAME);
        // The name is filled in only when the field is empty, so text already in it is not
        // overwritten when the screen starts again.
        if (name != null && nameInput.length() == 0) {
            nameInput.setText(name);
        }
        PresenceStatus status = PresenceStatus.fromLabel(intent.getStringExtra(EXTRA_STATUS));
        // Linear scan over ALL: if the status label maps to ALL[2], the spinner selects position
        // 2; if no entry matches, the selection stays as it is.
        for (int i = 0; i < PresenceStatus.ALL.length; i++) {
            if (PresenceStatus.ALL[i] == status) {
                statusSpinner.setSelection(i);
            }
        }
    }
}
