/*
 * Shows a paged tutorial inside an AlertDialog. newInstance stores a TitledResourceSet in the
 * arguments Bundle under "tutorialConfig", and onCreateDialog reads it back. onCreateDialog then
 * inflates the layout, gives the ViewPager an adapter with one page per configured text, and wires
 * the previous and next buttons and a row of dots. Both the initial setup and each page change
 * call updateDots and updateButtons. On the last page these switch the next button to a finish
 * state, and onClick then dismisses the dialog instead of advancing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.utils.TitledResourceSet;

public class TutorialDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Stays null until onCreateDialog runs. The adapter count and updateDots both read it, so
     * neither works before that point.
     */
    private TitledResourceSet config;
    private ViewGroup dotsContainer;
    private PagerAdapter pagerAdapter;
    private View nextButton;
    private TextView nextText;
    private ImageView nextIcon;
    private View prevButton;
    private TextView prevText;
    private ViewPager viewPager;

    /**
     * This inner class reads config from the enclosing fragment on each call rather than holding
     * its own copy.
     */
    private class TutorialPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return config.getTextCount();
        }

        /**
         * Each page is inflated on demand. The title is the same on every page, while the image
         * and text are chosen by position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and added to the container by hand. The
            // returned view itself serves as the page key.
            View page = LayoutInflater.from(getActivity()).inflate(R.layout.item_tutorial, null, false);
            ((ImageView) page.findViewById(R.id.tutorial_image)).setImageResource(config.getImageRes(position));
            ((TextView) page.findViewById(R.id.tutorial_text_title)).setText(config.getTitleRes());
            ((TextView) page.findViewById(R.id.tutorial_text)).setText(config.getTextRes(position));
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the page view as its key.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

    public TutorialDialogFragment() {
        // An empty Bundle is set here so that newInstance can call getArguments().putSerializable
        // without a null check.
        setArguments(new Bundle());
    }

    public static TutorialDialogFragment newInstance(TitledResourceSet titledResourceSet) {
        TutorialDialogFragment tutorialDialogFragment = new TutorialDialogFragment();
        // Keeping the config in the arguments lets the fragment read it again after the system
        // recreates it, so TitledResourceSet must be Serializable.
        tutorialDialogFragment.getArguments().putSerializable("tutorialConfig", titledResourceSet);
        return tutorialDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tutorial, null);
        TitledResourceSet titledResourceSet = (TitledResourceSet) getArguments().getSerializable("tutorialConfig");
        this.config = titledResourceSet;
        // The field is assigned before this check, so a missing config throws before any view is
        // wired.
        if (titledResourceSet == null) {
            throw new IllegalArgumentException("Tutorial configuration must be provided");
        }
        ViewPager viewPager = view.findViewById(R.id.tutorial_view_pager);
        this.viewPager = viewPager;
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter();
        this.pagerAdapter = tutorialPagerAdapter;
        viewPager.setAdapter(tutorialPagerAdapter);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes dots and button states for the reported position.
                TutorialDialogFragment.this.updateDots(position);
                TutorialDialogFragment.this.updateButtons(position);
            }
        });
        this.prevButton = view.findViewById(R.id.tutorial_prev_button);
        this.prevText = view.findViewById(R.id.tutorial_prev_text);
        this.nextButton = view.findViewById(R.id.tutorial_next_button);
        this.nextIcon = view.findViewById(R.id.tutorial_next_icon);
        this.nextText = view.findViewById(R.id.tutorial_next_text);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        // This call needs pagerAdapter, which is assigned above. The explicit calls with 0 cover
        // the first page, because ViewPager does not report its initial page through
        // onPageSelected.
        updateButtons(0);
        this.dotsContainer = view.findViewById(R.id.dots_container);
        // dotsContainer must be looked up first, since updateDots writes into it.
        updateDots(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setInverseBackgroundForced(true);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }

    protected void updateButtons(int position) {
        boolean hasNext = true;
        boolean hasPrevious = position != 0;
        // With one page, position 0 is also the last, so previous is disabled and next shows
        // finish. With zero pages, count - 1 is -1 and never matches.
        if (position == this.pagerAdapter.getCount() - 1) {
            hasNext = false;
        }
        this.prevButton.setEnabled(hasPrevious);
        this.prevText.setEnabled(hasPrevious);
        // The finish icon and text appear exactly when onClick would dismiss the dialog instead of
        // advancing.
        this.nextIcon.setImageResource(hasNext ? R.drawable.ic_nextpage_24dp : R.drawable.ic_finishbtn_24dp);
        this.nextText.setText(hasNext ? R.string.base_next_button : R.string.base_finish_button);
    }

    /**
     * Rebuilds every dot on each call: one per page, with the one at position selected.
     */
    protected void updateDots(int position) {
        // All dots are removed and recreated on every call, so the work grows with the page count
        // each time a page is selected.
        this.dotsContainer.removeAllViews();
        int textCount = this.config.getTextCount();
        for (int index = 0; index < textCount; index++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(index == position ? R.drawable.ic_dot_selected_16dp : R.drawable.ic_dot_unselected_16dp);
            // The padding of 25 is raw pixels, not dp.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The padding is applied in raw pixels, so its visible size varies with screen
            // density.
            imageView.setPadding(25, 25, 25, 25);
            this.dotsContainer.addView(imageView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Next advances until the last page and dismisses the dialog there instead. Prev stops at page 0.
        if (id != R.id.tutorial_next_button) {
            if (id == R.id.tutorial_prev_button) {
                int currentItem = this.viewPager.getCurrentItem();
                if (currentItem > 0) {
                    this.viewPager.setCurrentItem(currentItem - 1);
                }
            }
        } else if (this.viewPager.getCurrentItem() < this.pagerAdapter.getCount() - 1) {
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
        } else {
            dismiss();
        }
    }
}
