/*
 * Binds the views of the demand-creation layout to typed, final fields, so callers can use them
 * without repeated findViewById lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both routes end in bind, which finds
 * every required view by ID in a fixed order and only then calls the private constructor. If any
 * lookup comes back null, no binding is built and a NullPointerException naming the first missing
 * ID is thrown instead. The object holds no state beyond these references and the root
 * LinearLayout returned by getRoot.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Implements ViewBinding, so code that handles bindings generically can ask for the root through
 * getRoot. Because the constructor is private, instances come only from bind, which guarantees
 * that every field was checked non-null before it was assigned.
 */
public final class ActivityDemandCreateBinding implements ViewBinding {
    /**
     * Root of the inflated tree, typed as LinearLayout because bind casts the view it receives to
     * that type before building the binding. It is the view a caller hands to setContentView or
     * adds to a container.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First view that bind looks up, so when the layout lacks it the error message names this ID
     * before any other view is checked.
     */
    @NonNull
    public final MaterialButton addFilesButton;

    /**
     * Like every public field here it is final, so the reference stays fixed for the life of the
     * binding; the button's own state, such as listeners, enabled flag or text, can still change
     * freely.
     */
    @NonNull
    public final MaterialButton addProductButton;

    /**
     * A plain TextView reference; the binding sets no text on it, so whatever it shows comes from
     * the layout or from the caller.
     */
    @NonNull
    public final TextView attachmentCount;

    /**
     * The binding sets neither an adapter nor a layout manager on this RecyclerView; any such
     * setup lives in the layout or with the caller, and the binding only guarantees the reference
     * is non-null.
     */
    @NonNull
    public final RecyclerView attachmentGrid;

    /**
     * Checked fifth in bind, right after the grid, because the lookups follow the alphabetical
     * order of the field names rather than the order of the views on screen.
     */
    @NonNull
    public final TextView attachmentsFirstProduct;

    /**
     * Another TextView reference whose content the binding never touches; it is non-null once bind
     * returns.
     */
    @NonNull
    public final TextView attachmentsLimit;

    /**
     * The only ImageButton in the binding. findChildViewById returns a generic type that is cast
     * on assignment, so a view carrying this ID but of another type would fail with
     * ClassCastException rather than with the missing-view error.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * MaterialButton reference; the binding attaches no click handling, so any response to a press
     * comes from listeners set by the caller.
     */
    @NonNull
    public final MaterialButton cancelButton;

    /**
     * EditText reference; the binding neither reads nor validates its text, so any checks on what
     * the user typed belong to the caller.
     */
    @NonNull
    public final EditText cityInput;

    /**
     * Same contract as the other EditText fields: a non-null reference with no listeners, filters
     * or validation added here.
     */
    @NonNull
    public final EditText countryInput;

    /**
     * EditText reference checked after countryInput; if it is absent, the lookup chain stops here
     * and the error names this ID.
     */
    @NonNull
    public final EditText detailInput;

    /**
     * LinearLayout reference found anywhere below the root, not only among its direct children,
     * since the lookup searches the whole subtree.
     */
    @NonNull
    public final LinearLayout formContent;

    /**
     * TextView reference; the binding leaves its text and visibility as inflated, so showing or
     * hiding it is the caller's job.
     */
    @NonNull
    public final TextView formError;

    /**
     * ScrollView reference, typed exactly as ScrollView; a different scrolling container under
     * this ID would fail the cast at assignment in bind.
     */
    @NonNull
    public final ScrollView formScroll;

    /**
     * TextView reference resolved just after formScroll and before formTitle, following the
     * alphabetical order of the lookups.
     */
    @NonNull
    public final TextView formSubtitle;

    /**
     * TextView reference; it is the last of the form-prefixed lookups before bind moves on to
     * productRows.
     */
    @NonNull
    public final TextView formTitle;

    /**
     * Container LinearLayout. The binding holds only the container itself; any child rows added
     * later are not tracked by this class and must be reached through the container.
     */
    @NonNull
    public final LinearLayout productRows;

    /**
     * LinearLayout container, with the same rule as productRows: children added at run time are
     * reachable only through the container, not as binding fields.
     */
    @NonNull
    public final LinearLayout reviewProductsContainer;

    /**
     * TextView reference; non-null once bind returns, with its content left to the layout and the
     * caller.
     */
    @NonNull
    public final TextView saveHint;

    /**
     * EditText reference; like the other inputs, its text is neither read nor checked by the
     * binding.
     */
    @NonNull
    public final EditText shippingInput;

    /**
     * One of four LinearLayout sections named stepDelivery, stepFiles, stepProducts and
     * stepReview. The binding sets no visibility on any of them, so switching between sections is
     * done by the caller.
     */
    @NonNull
    public final LinearLayout stepDelivery;

    /**
     * LinearLayout section; like the other step sections, it starts in whatever state the layout
     * gives it.
     */
    @NonNull
    public final LinearLayout stepFiles;

    /**
     * First of four parallel label TextViews indexed 1 to 4. They match the stepNumber and stepTab
     * sets by index, and bind checks each set in full before moving to the next name.
     */
    @NonNull
    public final TextView stepLabel1;

    /**
     * Second label of the indexed set; it is resolved by its own ID, so renaming one index in the
     * layout breaks only that lookup.
     */
    @NonNull
    public final TextView stepLabel2;

    /**
     * Third label of the indexed set, checked after stepLabel2 and before stepLabel4.
     */
    @NonNull
    public final TextView stepLabel3;

    /**
     * Fourth and last label; after it, bind checks stepName before starting the stepNumber set.
     */
    @NonNull
    public final TextView stepLabel4;

    /**
     * A single TextView, separate from the indexed sets; it sorts between stepLabel4 and
     * stepNumber1, which is why it is checked there.
     */
    @NonNull
    public final TextView stepName;

    /**
     * First of four indexed number TextViews, checked in index order 1 to 4 after stepName.
     */
    @NonNull
    public final TextView stepNumber1;

    /**
     * Second number TextView; like the others, it is a reference only, with no text set by the
     * binding.
     */
    @NonNull
    public final TextView stepNumber2;

    /**
     * Third number TextView in the indexed set.
     */
    @NonNull
    public final TextView stepNumber3;

    /**
     * Fourth number TextView; after it, bind moves on to stepProducts.
     */
    @NonNull
    public final TextView stepNumber4;

    /**
     * LinearLayout section for the products step, one of the four sections whose visibility the
     * binding leaves untouched.
     */
    @NonNull
    public final LinearLayout stepProducts;

    /**
     * Material LinearProgressIndicator reference; the binding sets no progress value, so the
     * indicator shows the layout's initial state until the caller updates it.
     */
    @NonNull
    public final LinearProgressIndicator stepProgress;

    /**
     * LinearLayout section for the review step; it holds the review container that is also exposed
     * separately as reviewProductsContainer only if the layout nests it there, which the binding
     * does not require.
     */
    @NonNull
    public final LinearLayout stepReview;

    /**
     * TextView reference checked after stepReview and before the four stepTab containers.
     */
    @NonNull
    public final TextView stepSubtitle;

    /**
     * First of four indexed LinearLayout tabs, matched by index to the label and number sets; the
     * binding adds no click handling to any tab.
     */
    @NonNull
    public final LinearLayout stepTab1;

    /**
     * Second tab container, resolved by its own ID.
     */
    @NonNull
    public final LinearLayout stepTab2;

    /**
     * Third tab container in the indexed set.
     */
    @NonNull
    public final LinearLayout stepTab3;

    /**
     * Fourth tab container; it is the last of the step-prefixed lookups before submitButton.
     */
    @NonNull
    public final LinearLayout stepTab4;

    /**
     * MaterialButton reference; any submit action and any enabling or disabling of the button are
     * left to the caller.
     */
    @NonNull
    public final MaterialButton submitButton;

    /**
     * TextView reference whose text the caller fills; the binding copies nothing from the input
     * fields into it.
     */
    @NonNull
    public final TextView summaryDestination;

    /**
     * TextView reference, filled by the caller in the same way as summaryDestination.
     */
    @NonNull
    public final TextView summaryFiles;

    /**
     * Last view bind looks up, so reaching the constructor means this lookup and all 42 before it
     * returned non-null.
     */
    @NonNull
    public final LinearLayout uploadBox;

    /**
     * Stores references that bind has already checked and does no checks of its own. The
     * parameters are matched by position with the single call in bind, so adding or removing a
     * view means editing both lists in the same order.
     */
    private ActivityDemandCreateBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton addFilesButton,
            @NonNull MaterialButton addProductButton,
            @NonNull TextView attachmentCount,
            @NonNull RecyclerView attachmentGrid,
            @NonNull TextView attachmentsFirstProduct,
            @NonNull TextView attachmentsLimit,
            @NonNull ImageButton backButton,
            @NonNull MaterialButton cancelButton,
            @NonNull EditText cityInput,
            @NonNull EditText countryInput,
            @NonNull EditText detailInput,
            @NonNull LinearLayout formContent,
            @NonNull TextView formError,
            @NonNull ScrollView formScroll,
            @NonNull TextView formSubtitle,
            @NonNull TextView formTitle,
            @NonNull LinearLayout productRows,
            @NonNull LinearLayout reviewProductsContainer,
            @NonNull TextView saveHint,
            @NonNull EditText shippingInput,
            @NonNull LinearLayout stepDelivery,
            @NonNull LinearLayout stepFiles,
            @NonNull TextView stepLabel1,
            @NonNull TextView stepLabel2,
            @NonNull TextView stepLabel3,
            @NonNull TextView stepLabel4,
            @NonNull TextView stepName,
            @NonNull TextView stepNumber1,
            @NonNull TextView stepNumber2,
            @NonNull TextView stepNumber3,
            @NonNull TextView stepNumber4,
            @NonNull LinearLayout stepProducts,
            @NonNull LinearProgressIndicator stepProgress,
            @NonNull LinearLayout stepReview,
            @NonNull TextView stepSubtitle,
            @NonNull LinearLayout stepTab1,
            @NonNull LinearLayout stepTab2,
            @NonNull LinearLayout stepTab3,
            @NonNull LinearLayout stepTab4,
            @NonNull MaterialButton submitButton,
            @NonNull TextView summaryDestination,
            @NonNull TextView summaryFiles,
            @NonNull LinearLayout uploadBox) {
        // Plain assignments whose order has no effect; each final field is set exactly once here.
        this.rootView = rootView;
        this.addFilesButton = addFilesButton;
        this.addProductButton = addProductButton;
        this.attachmentCount = attachmentCount;
        this.attachmentGrid = attachmentGrid;
        this.attachmentsFirstProduct = attachmentsFirstProduct;
        this.attachmentsLimit = attachmentsLimit;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.cityInput = cityInput;
        this.countryInput = countryInput;
        this.detailInput = detailInput;
        this.formContent = formContent;
        this.formError = formError;
        this.formScroll = formScroll;
        this.formSubtitle = formSubtitle;
        this.formTitle = formTitle;
        this.productRows = productRows;
        this.reviewProductsContainer = reviewProductsContainer;
        this.saveHint = saveHint;
        this.shippingInput = shippingInput;
        this.stepDelivery = stepDelivery;
        this.stepFiles = stepFiles;
        this.stepLabel1 = stepLabel1;
        this.stepLabel2 = stepLabel2;
        this.stepLabel3 = stepLabel3;
        this.stepLabel4 = stepLabel4;
        this.stepName = stepName;
        this.stepNumber1 = stepNumber1;
        this.stepNumber2 = stepNumber2;
        this.stepNumber3 = stepNumber3;
        this.stepNumber4 = stepNumber4;
        this.stepProducts = stepProducts;
        this.stepProgress = stepProgress;
        this.stepReview = stepReview;
        this.stepSubtitle = stepSubtitle;
        this.stepTab1 = stepTab1;
        this.stepTab2 = stepTab2;
        this.stepTab3 = stepTab3;
        this.stepTab4 = stepTab4;
        this.submitButton = submitButton;
        this.summaryDestination = summaryDestination;
        this.summaryFiles = summaryFiles;
        this.uploadBox = uploadBox;
    }

    /**
     * Returns the same LinearLayout that bind received, which is also the view produced by
     * inflate.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, so the root gets no LayoutParams from a
     * container; this suits setContentView, which supplies its own.
     */
    @NonNull
    public static ActivityDemandCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, optionally adding the root to parent. When attachToParent
     * is true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static ActivityDemandCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false. The parent can still provide LayoutParams,
        // while the attach is done by hand afterwards. Inflating with true would make
        // LayoutInflater return the parent instead of the layout root, and bind could not cast
        // that to LinearLayout.
        View root = inflater.inflate(R.layout.activity_demand_create, parent, false);
        if (attachToParent) {
            // Adds the root as the parent's last child, using the LayoutParams the inflater
            // derived from that parent.
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a view is missing, the exception is thrown
        // with the root already added to the parent.
        return bind(root);
    }

    /**
     * Accepts any View, but it must be the root LinearLayout of this layout; a root of another
     * type passes every lookup and then fails with ClassCastException at the cast before the
     * constructor.
     */
    @NonNull
    public static ActivityDemandCreateBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up at the current level. Each level overwrites it
        // just before its lookup, so when a null ends the chain, id still names the view that was
        // not found.
        int id = R.id.addFilesButton;
        // findChildViewById searches the descendants of rootView and returns null when no view has
        // the ID; the generic result is cast to the declared type at this assignment.
        MaterialButton addFilesButton = ViewBindings.findChildViewById(rootView, id);
        // Each check guards the next lookup, so the first null stops the chain and later IDs are
        // never looked up. For example, if both formError and uploadBox were absent, control
        // leaves at the formError check with id equal to R.id.formError, and only that name is
        // reported.
        if (addFilesButton != null) {
            id = R.id.addProductButton;
            MaterialButton addProductButton = ViewBindings.findChildViewById(rootView, id);
            if (addProductButton != null) {
                id = R.id.attachmentCount;
                TextView attachmentCount = ViewBindings.findChildViewById(rootView, id);
                if (attachmentCount != null) {
                    id = R.id.attachmentGrid;
                    RecyclerView attachmentGrid = ViewBindings.findChildViewById(rootView, id);
                    if (attachmentGrid != null) {
                        id = R.id.attachmentsFirstProduct;
                        TextView attachmentsFirstProduct = ViewBindings.findChildViewById(rootView, id);
                        if (attachmentsFirstProduct != null) {
                            id = R.id.attachmentsLimit;
                            TextView attachmentsLimit = ViewBindings.findChildViewById(rootView, id);
                            if (attachmentsLimit != null) {
                                id = R.id.backButton;
                                ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
                                if (backButton != null) {
                                    id = R.id.cancelButton;
                                    MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                                    if (cancelButton != null) {
                                        id = R.id.cityInput;
                                        EditText cityInput = ViewBindings.findChildViewById(rootView, id);
                                        if (cityInput != null) {
                                            id = R.id.countryInput;
                                            EditText countryInput = ViewBindings.findChildViewById(rootView, id);
                                            if (countryInput != null) {
                                                id = R.id.detailInput;
                                                EditText detailInput = ViewBindings.findChildViewById(rootView, id);
                                                if (detailInput != null) {
                                                    id = R.id.formContent;
                                                    LinearLayout formContent = ViewBindings.findChildViewById(rootView, id);
                                                    if (formContent != null) {
                                                        id = R.id.formError;
                                                        TextView formError = ViewBindings.findChildViewById(rootView, id);
                                                        if (formError != null) {
                                                            id = R.id.formScroll;
                                                            ScrollView formScroll = ViewBindings.findChildViewById(rootView, id);
                                                            if (formScroll != null) {
                                                                id = R.id.formSubtitle;
                                                                TextView formSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                                if (formSubtitle != null) {
                                                                    id = R.id.formTitle;
                                                                    TextView formTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (formTitle != null) {
                                                                        id = R.id.productRows;
                                                                        LinearLayout productRows = ViewBindings.findChildViewById(rootView, id);
                                                                        if (productRows != null) {
                                                                            id = R.id.reviewProductsContainer;
                                                                            LinearLayout reviewProductsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                            if (reviewProductsContainer != null) {
                                                                                id = R.id.saveHint;
                                                                                TextView saveHint = ViewBindings.findChildViewById(rootView, id);
                                                                                if (saveHint != null) {
                                                                                    id = R.id.shippingInput;
                                                                                    EditText shippingInput = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (shippingInput != null) {
                                                                                        id = R.id.stepDelivery;
                                                                                        LinearLayout stepDelivery = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (stepDelivery != null) {
                                                                                            id = R.id.stepFiles;
                                                                                            LinearLayout stepFiles = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (stepFiles != null) {
                                                                                                id = R.id.stepLabel1;
                                                                                                TextView stepLabel1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (stepLabel1 != null) {
                                                                                                    id = R.id.stepLabel2;
                                                                                                    TextView stepLabel2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (stepLabel2 != null) {
                                                                                                        id = R.id.stepLabel3;
                                                                                                        TextView stepLabel3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (stepLabel3 != null) {
                                                                                                            id = R.id.stepLabel4;
                                                                                                            TextView stepLabel4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (stepLabel4 != null) {
                                                                                                                id = R.id.stepName;
                                                                                                                TextView stepName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (stepName != null) {
                                                                                                                    id = R.id.stepNumber1;
                                                                                                                    TextView stepNumber1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (stepNumber1 != null) {
                                                                                                                        id = R.id.stepNumber2;
                                                                                                                        TextView stepNumber2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (stepNumber2 != null) {
                                                                                                                            id = R.id.stepNumber3;
                                                                                                                            TextView stepNumber3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (stepNumber3 != null) {
                                                                                                                                id = R.id.stepNumber4;
                                                                                                                                TextView stepNumber4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (stepNumber4 != null) {
                                                                                                                                    id = R.id.stepProducts;
                                                                                                                                    LinearLayout stepProducts = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (stepProducts != null) {
                                                                                                                                        id = R.id.stepProgress;
                                                                                                                                        LinearProgressIndicator stepProgress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (stepProgress != null) {
                                                                                                                                            id = R.id.stepReview;
                                                                                                                                            LinearLayout stepReview = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (stepReview != null) {
                                                                                                                                                id = R.id.stepSubtitle;
                                                                                                                                                TextView stepSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (stepSubtitle != null) {
                                                                                                                                                    id = R.id.stepTab1;
                                                                                                                                                    LinearLayout stepTab1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (stepTab1 != null) {
                                                                                                                                                        id = R.id.stepTab2;
                                                                                                                                                        LinearLayout stepTab2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (stepTab2 != null) {
                                                                                                                                                            id = R.id.stepTab3;
                                                                                                                                                            LinearLayout stepTab3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (stepTab3 != null) {
                                                                                                                                                                id = R.id.stepTab4;
                                                                                                                                                                LinearLayout stepTab4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (stepTab4 != null) {
                                                                                                                                                                    id = R.id.submitButton;
                                                                                                                                                                    MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (submitButton != null) {
                                                                                                                                                                        id = R.id.summaryDestination;
                                                                                                                                                                        TextView summaryDestination = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (summaryDestination != null) {
                                                                                                                                                                            id = R.id.summaryFiles;
                                                                                                                                                                            TextView summaryFiles = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (summaryFiles != null) {
                                                                                                                                                                                id = R.id.uploadBox;
                                                                                                                                                                                LinearLayout uploadBox = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (uploadBox != null) {
                                                                                                                                                                                    // Reached only when all 43 lookups returned
                                                                                                                                                                                    // non-null. The cast of rootView happens here, after
                                                                                                                                                                                    // the lookups, so a wrong root type surfaces only
                                                                                                                                                                                    // once every child has been found.
                                                                                                                                                                                    return new ActivityDemandCreateBinding((LinearLayout) rootView, addFilesButton, addProductButton, attachmentCount, attachmentGrid, attachmentsFirstProduct, attachmentsLimit, backButton, cancelButton, cityInput, countryInput, detailInput, formContent, formError, formScroll, formSubtitle, formTitle, productRows, reviewProductsContainer, saveHint, shippingInput, stepDelivery, stepFiles, stepLabel1, stepLabel2, stepLabel3, stepLabel4, stepName, stepNumber1, stepNumber2, stepNumber3, stepNumber4, stepProducts, stepProgress, stepReview, stepSubtitle, stepTab1, stepTab2, stepTab3, stepTab4, submitButton, summaryDestination, summaryFiles, uploadBox);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the int ID into its full
        // package:type/entry form, so a missing city field gives a name ending in ":id/cityInput"
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly filled binding; the message names
        // just the first missing view, so fixing one ID can reveal the next one on a later run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
