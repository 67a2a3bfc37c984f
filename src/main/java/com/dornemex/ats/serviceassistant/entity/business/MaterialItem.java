/*
 * Named group of materials with a selection count that starts at 0. The list passed in is kept as
 * the same reference, so changes made by the caller or through getDishes show up in both places.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import java.util.List;

public class MaterialItem {

	private String type;
	private List<Material> dishes;
	private int selectNum;

	public MaterialItem(String type, List<Material> dishes) {
		this.type = type;
		this.dishes = dishes;
	}

	public String getType() {
		return type;
	}

	public List<Material> getDishes() {
		return dishes;
	}

	public int getSelectNum() {
		return selectNum;
	}

	public void setSelectNum(int selectNum) {
		this.selectNum = selectNum;
	}
}
