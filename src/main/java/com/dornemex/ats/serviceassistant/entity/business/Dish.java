/*
 * Groups the projects of one item type, with a selection count that callers set and read. The
 * constructor keeps the given list reference rather than copying it.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import java.util.List;

public class Dish {

    private String type;// 分部item类型
    private List<Project> dishes;
    private int selectNum;

    public Dish(String type, List<Project> list) {
        this.type = type;
        this.dishes = list;
    }

    public String getType() {
        return type;
    }


    public List<Project> getDishes() {
        return dishes;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
