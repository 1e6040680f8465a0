/*
 * Feeds an ExpandableListView from two structures passed in by the caller: the ordered group list
 * and a map from each group's enum name to its options. Group rows show the filter title and the
 * chosen option or a "not set" text. Child rows show an option label taken according to the
 * option's class. Ids are plain positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.enums.AdvancedFilter;
import jp.co.valvilio.books.api.enums.OtherCondition;
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate;
import jp.co.valvilio.books.api.model.facets.FacetPrice;
import jp.co.valvilio.books.api.search.model.ReleaseDateFilterDto;
import jp.co.valvilio.books.utils.SearchStockType;

/**
 * The advanced filter groups (title + the chosen option) with their options as children; the
 * options of a group are looked up by the group's enum name.
 */
public final class FilterExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<AdvancedFilter> groups;
    /**
     * Keyed by AdvancedFilter.name(); a group with no entry shows no children.
     */
    private final HashMap<String, List<Object>> options;

    public FilterExpandableListAdapter(Context context, List<AdvancedFilter> groups, HashMap<String, List<Object>> options) {
        this.context = context;
        this.groups = groups;
        this.options = options;
    }

    /**
     * Null when the map has no entry for the group.
     */
    private List<Object> children(int groupPosition) {
        return options.get(groups.get(groupPosition).name());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Object> children = children(groupPosition);
        // A missing options list counts as zero children instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a group with an options list and a childPosition below its getChildrenCount.
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the lists change, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, inflating the group layout only otherwise.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item_filter_group, parent, false);
        AdvancedFilter group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.title)).setText(group.getTitleId());
        // A string resource id wins over plain text; when both are null the row shows
        // R.string.filter_not_set.
        String selected = group.getSelectedChildTitleId() != null ? context.getString(group.getSelectedChildTitleId()) : group.getSelectedChildTitleText();
        ((TextView) view.findViewById(R.id.selected_option)).setText(selected != null ? selected : context.getString(R.string.filter_not_set));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The option layout's root must be a TextView, since the row is cast to one.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item_filter_option, parent, false));
        Object option = getChild(groupPosition, childPosition);
        // Enum options give string resources, facet options a title with its count, and
        // release-date options their label.
        if (option instanceof SearchStockType) {
            view.setText(((SearchStockType) option).resId);
        } else if (option instanceof OtherCondition) {
            view.setText(((OtherCondition) option).getResId());
        } else if (option instanceof FacetDiscountRate) {
            view.setText(((FacetDiscountRate) option).getTitleWithCount());
        } else if (option instanceof FacetPrice) {
            view.setText(((FacetPrice) option).getTitleWithCount());
        } else if (option instanceof ReleaseDateFilterDto) {
            view.setText(((ReleaseDateFilterDto) option).getLabel());
        }
        return view;
    }
}
