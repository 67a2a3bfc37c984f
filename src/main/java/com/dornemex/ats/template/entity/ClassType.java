/*
 * Describes a type as a raw Class plus ordered type arguments, each itself a ClassType, so nested
 * generics form a tree.
 */
package com.dornemex.ats.template.entity;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 功能说明：定义对象的字节码类型
 * 作用：1、对象类型
 *   2、泛型
 * </pre>
 */
public class ClassType {

    private Class<?> clazz;
    private ClassType[] genTypes;//对象泛型的泛型
    
    public ClassType() {
    }
    
    public ClassType(Class<?> clazz) {
        this.clazz = clazz;
    }
    
    public void setGenericity(ClassType ... classType){
        genTypes = classType;
    }
    
    /**
     * Each call copies the array into one a slot longer, keeping earlier arguments in order.
     */
    public void addGenericity(ClassType classType){
        if(genTypes == null){
            genTypes = new ClassType[]{classType};
        }else{
            ClassType[] temp = new ClassType[genTypes.length+1];
            System.arraycopy(genTypes, 0, temp, 0, genTypes.length);
            //存入新增的最后一个位置
            temp[temp.length - 1] = classType;
            genTypes = temp;
        }
    }
    
    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }
    
    public ClassType[] getGenericity() {
        return genTypes;
    }

    /**
     * Null when no arguments were set or setGenericity got an empty array.
     */
    public ClassType getGenericityFirst() {
        return genTypes==null||genTypes.length==0?null:genTypes[0];
    }

    /**
     *
     * @return false 普通类，true 集合类
     */
    public boolean isCollection() {
        // Only the exact List, Set and Collection interfaces count; identity comparison makes
        // ArrayList return false.
        if(clazz == List.class) {
            return true;
        } else if(clazz == Set.class) {
            return true;
        } else if(clazz == Collection.class) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs clazz set; the no-argument constructor leaves it null.
     */
    public boolean isArray() {
        return clazz.isArray();
    }

    public boolean isEnumType() {
        return clazz.isEnum();
    }
}
