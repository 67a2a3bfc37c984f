/*
 * Holds a left list of Type entries with a selected index and a right list of MaterialItem groups.
 * addRight wraps each type label and its materials into a new group and appends it.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import java.util.ArrayList;
import java.util.List;

public class MaterialModel {

	private List<Type> leftList = new ArrayList<>();
	/**
	 * Starts at 0, the first left entry; nothing here checks it against the size of leftList.
	 */
	private int leftPositionSelected = 0;
	private List<MaterialItem> rightList = new ArrayList<>();

	public List<Type> getLeftList() {
		return leftList;
	}

	public void setLeftList(List<Type> leftList) {
		this.leftList = leftList;
	}

	public int getLeftPositionSelected() {
		return leftPositionSelected;
	}

	public void setLeftPositionSelected(int leftPositionSelected) {
		this.leftPositionSelected = leftPositionSelected;
	}

	public void addRight(String type, List<Material> items) {
		rightList.add(new MaterialItem(type, items));
	}

	public List<MaterialItem> getRightList() {
		return rightList;
	}

	public void setRightList(List<MaterialItem> rightList) {
		this.rightList = rightList;
	}
}
