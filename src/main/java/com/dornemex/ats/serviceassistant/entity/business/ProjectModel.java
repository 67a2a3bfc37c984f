package com.dornemex.ats.serviceassistant.entity.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the left category list, the selected index and the right project groups (Dish) for a
 * two-pane list.
 */
public class ProjectModel {

	private List<Type> leftList = new ArrayList<>();
	/**
	 * Starts at 0, so the first category is selected by default.
	 */
	private int leftPositionSelected = 0;
	private List<Dish> rightList = new ArrayList<>();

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

	/**
	 * Adds groups in call order; the right list is not cleared first.
	 */
	public void addRight(String type, List<Project> dishes) {
		rightList.add(new Dish(type, dishes));
	}

	public List<Dish> getRightList() {
		return rightList;
	}
}
