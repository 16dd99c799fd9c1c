/*
 * Opens the attribute condition page for a tapped category of the second-level sort fragment. It
 * copies the category's tab id, name, code and id, plus the fragment's bigCategory, fromPage and
 * fromMore, into a Bundle. It then pushes a new LynxProductListLayoutConditionFragment onto the
 * fragment's navigationFragment. Taps at or past the end of categoryList do nothing.
 */
package com.quamerio.base.lynx.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class SortSecondItemClickListener implements AdapterView.OnItemClickListener {
    final LynxProductListLayoutSortSecondFragment sortSecondFragment;

    SortSecondItemClickListener(
            LynxProductListLayoutSortSecondFragment lynxProductListLayoutSortSecondFragment) {
        this.sortSecondFragment = lynxProductListLayoutSortSecondFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position < this.sortSecondFragment.categoryList.size()) {
            LynxProductListLayoutConditionFragment productsSortFragment = new LynxProductListLayoutConditionFragment();
            Bundle arguments = new Bundle();
            arguments.putString("bigCategory",
                    this.sortSecondFragment.bigCategory);
            arguments.putString("customizeTabId", this.sortSecondFragment.categoryList.get(position).getCustomizeTabId());
            arguments.putString("smallCategoryName",
                    this.sortSecondFragment.categoryList.get(position).getItemName());
            arguments.putString("code", this.sortSecondFragment.categoryList.get(position).getCode());
            arguments.putString("projectId", this.sortSecondFragment.categoryList.get(position).getId());
            arguments.putString("fromPage", this.sortSecondFragment.fromPage);
            // getArguments() returns null for a fragment created without arguments, so this
            // fragment must have been given a Bundle; a missing fromMore key simply passes null
            // along.
            arguments.putString("fromMore", this.sortSecondFragment.getArguments().getString("fromMore"));
            // visibleState is static, so it is shared by every condition fragment. It is set before
            // the push so the new page reads 1 and does not pop itself on its first resume.
            LynxProductListLayoutConditionFragment.visibleState = 1;
            productsSortFragment.setArguments(arguments);
            this.sortSecondFragment.navigationFragment.push(productsSortFragment, true);
        }
    }
}
