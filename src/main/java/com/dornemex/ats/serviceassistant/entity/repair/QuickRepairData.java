/*
 * Holds member data and discount rates for a quick repair and applies them to projects.
 * setProjectDefaultDiscount picks each project's rate from the compute methods by pay way. It then
 * lets the project compute its own discount.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.ArrayList;
import java.util.List;

public class QuickRepairData {

    public String memberID;
    public String memberName;

    public String memberPhone;

    public String number;

    public String province;
    public String needCarID;//需不需要选择车辆

    // 默认总折扣率
    public double defaultRepairDiscount;

    // 会员总折扣率
    public double memberRepairDiscount;

    // 默认总折扣率
    public double defaultBeautyDiscount;

    // 会员的总折扣率
    public double memberBeautyDiscount;

    // 默认总折扣率
    public double defaultMaterialDiscount;

    // 会员的总折扣率
    public double memberMaterialDiscount;

    //经手人
    public  List<Master> masterList;
    public List<Project> selectProjectList = new ArrayList<>();
    public List<Project> minorList;

    public  List<Project> projectList;

    /**
     * masterList and selectProjectList start empty; minorList and projectList stay null until
     * assigned.
     */
    public QuickRepairData(){
        masterList = new ArrayList<>();
    }

    /**
     * Returns the larger of the default and member rate, e.g. 0.9 and 0.85 give 0.9; the beauty
     * and material versions work the same way.
     */
    public double computeRepairDiscount(){

        return Math.max(defaultRepairDiscount, memberRepairDiscount);
    }

    public double computeBeautyDiscount(){
        return Math.max(defaultBeautyDiscount, memberBeautyDiscount);
    }

    public double computeMaterialDiscount(){
        return Math.max(defaultMaterialDiscount, memberMaterialDiscount);
    }

    public void setProjectDefaultDiscount(List<Project> projectList, PayWay payWay){
        if (StringUtils.isEmpty(projectList)){
            return;
        }
        for (Project project : projectList){
            setProjectDefaultDiscount(project, payWay);
        }
    }

    public void setProjectDefaultDiscount(Project project, PayWay payWay){
        // Price and rate are reset only when buyProjectID is empty per StringUtils.isEmptyValue;
        // otherwise only computerDiscount runs, and payWay is not read.
        if (StringUtils.isEmptyValue(project.buyProjectID)){
            if (project.projectType == 1){
                // For example, standardWorkTime 2.5 and standardWorkPrice 80 give a price of 200.
                project.price = project.standardWorkTime * project.standardWorkPrice;
            }
            boolean isMember = payWay.type == 1;

            // Only pay way type 1 gets a member rate: type 1 projects take the repair rate, type 2
            // the beauty rate, and any other case gets 0.
            if (project.projectType == 1 && isMember){
                project.rate = computeRepairDiscount();
            } else if (project.projectType == 2 && isMember){
                project.rate = computeBeautyDiscount();
            } else {
                project.rate = 0;
            }
        }
        project.computerDiscount();
    }
}
