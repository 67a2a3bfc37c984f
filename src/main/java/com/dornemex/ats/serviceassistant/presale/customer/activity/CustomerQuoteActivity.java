/*
 * Lets the user pick one customer from a list handed over through the occasion stack under the key
 * "customer". showInitialData reads that list and, when present, adds a one-time quote header and
 * the adapter. A tap returns the chosen Customer through finishWithData, and onDestroy removes the
 * key so the list does not stay on the stack.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.activity.ListActivity;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;

import java.util.List;

/**
 * 选择客户联系方式
 */
public class CustomerQuoteActivity extends ListActivity implements AdapterView.OnItemClickListener {

	private List<Customer> customers;

	private TextView quoteTextTv;

	private CustomerAdapter quoteAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_refresh_list);

		listView = (ListView) findViewById(R.id.content_listview);

		listView.setOnItemClickListener(this);
	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setLeftVisibility(View.VISIBLE);
		getTitleBar().setTitle(R.string.customer_title);
		return super.initTitleBar();
	}

	@Override
	public boolean showInitialData() {
		// Unchecked cast of whatever is stored under "customer"; with nothing stored, no header or
		// adapter is set up.
		customers = (List<Customer>) getOccasionStack().get("customer");
		if (customers != null) {
			addQuoteHeader();
			refreshQuoteList();
		}

		return super.showInitialData();
	}

	private void addQuoteHeader() {
		// quoteTextTv doubles as the flag that the header exists, so repeated calls add it only
		// once.
		if (quoteTextTv == null) {
			View quote = LayoutInflater.from(this).inflate(
					R.layout.header_quote, null);
			quoteTextTv = (TextView) quote.findViewById(R.id.quote_text_tv);
			quoteTextTv.setText(R.string.customer_repeat_quote);
			listView.addHeaderView(quote);
		}
	}

	private void refreshQuoteList() {
		if (quoteAdapter == null) {
			quoteAdapter = new CustomerAdapter();
			listView.setAdapter(quoteAdapter);
		} else {
			quoteAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so list position 1 maps to customers index 0; positions
		// outside 1..getCount(), including the header, are ignored.
		if (position >= 1 && position <= quoteAdapter.getCount()) {
			finishWithData(customers.get(position - 1));
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the key here means the next picker opened reads only the list handed to it.
		getOccasionStack().remove("customer");
		super.onDestroy();
	}

	private class CustomerAdapter extends BaseListAdapter<Customer> {

		public CustomerAdapter() {
			super(CustomerQuoteActivity.this, R.layout.item_customer_quote,
					customers);
		}

		@Override
		protected void convert(ViewHolder holder, Customer item,
				int position) {
			// Each row shows the customer's name and phone.
			holder.setText(R.id.customer_name_tv, item._name);
			holder.setText(R.id.customer_phone_tv, item._phone);
		}
	}
}
