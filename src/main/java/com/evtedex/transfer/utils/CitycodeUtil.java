/*
 * Lazily created singleton that converts lists of region records into parallel name and code lists
 * for pickers. Each getter clears its lists and refills them in input order, so entry i of a names
 * list pairs with entry i of its code list. The getters return the shared internal names list, so
 * the next call of the same level overwrites a list a caller still holds. The WithdrawProvince
 * variants fill names only and leave the code lists untouched.
 */
package com.evtedex.transfer.utils;

import com.evtedex.transfer.model.Cityinfo;
import com.evtedex.transfer.model.WithdrawProvince;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitycodeUtil {
    private ArrayList provinceNames = new ArrayList();// 省份名称
    private ArrayList cityNames = new ArrayList();// 城市名称
    private ArrayList countyNames = new ArrayList();// 县级市名称
    /**
     * These code lists are public and replaceable through setters, so the alignment with the
     * private names lists holds only when they are filled by the getters below.
     */
    public ArrayList<String> province_list_code = new ArrayList();// 省份code
    public ArrayList<String> city_list_code = new ArrayList();// 城市code
    public ArrayList<String> couny_list_code = new ArrayList();// 县code

    public ArrayList<String> getCity_list_code() {
        return city_list_code;
    }

    public ArrayList<String> getCouny_list_code() {
        return couny_list_code;
    }

    public ArrayList<String> getProvince_list_code() {
        return province_list_code;
    }

    public void setCity_list_code(ArrayList<String> city_list_code) {
        this.city_list_code = city_list_code;
    }

    public void setCouny_list_code(ArrayList<String> couny_list_code) {
        this.couny_list_code = couny_list_code;
    }

    public void setProvince_list_code(ArrayList<String> province_list_code) {
        this.province_list_code = province_list_code;
    }

    public static CitycodeUtil model = null;

    private CitycodeUtil() {

    }

    /**
     * The instance is created on the first call and reused after that, so list contents persist
     * between screens.
     */
    public static CitycodeUtil getSingleton() {
        if (model == null) {
            model = new CitycodeUtil();
        }
        return model;
    }

    /**
     * Looks up the children of province id. An id missing from maps leaves infos null, and the
     * loop then throws NullPointerException.
     */
    public ArrayList<String> getCity(HashMap<String, List<Cityinfo>> maps, String id) {
        if (city_list_code.size() > 0) {
            city_list_code.clear();
        }

        if (cityNames.size() > 0) {
            cityNames.clear();
        }

        List<Cityinfo> infos = maps.get(id);

        for (int i = 0; i < infos.size(); i++) {
            cityNames.add(infos.get(i).getCity_name());
            city_list_code.add(infos.get(i).getId());
        }
        return cityNames;
    }

    /**
     * Same scheme as getCity one level down, filling countyNames and couny_list_code from the
     * entries stored under id.
     */
    public ArrayList<String> getCouny(HashMap<String, List<Cityinfo>> maps, String id) {
        if (couny_list_code.size() > 0) {
            couny_list_code.clear();
        }

        if (countyNames.size() > 0) {
            countyNames.clear();
        }

        List<Cityinfo> infos = maps.get(id);
        for (int i = 0; i < infos.size(); i++) {
            countyNames.add(infos.get(i).getCity_name());
            couny_list_code.add(infos.get(i).getId());
        }
        return countyNames;
    }

    /**
     * Province names and ids come from getCity_name and getId of each Cityinfo.
     */
    public ArrayList<String> getProvince(List<Cityinfo> infos) {
        if (province_list_code.size() > 0) {
            province_list_code.clear();
        }

        if (provinceNames.size() > 0) {
            provinceNames.clear();
        }
        for (int i = 0; i < infos.size(); i++) {
            provinceNames.add(infos.get(i).getCity_name());
            province_list_code.add(infos.get(i).getId());
        }
        return provinceNames;
    }

    /**
     * Reuses cityNames, so calling this replaces the list returned by the map-based getCity, while
     * city_list_code keeps its old contents.
     */
    public ArrayList<String> getCity(WithdrawProvince withdrawProvince) {
        if (cityNames.size() > 0) {
            cityNames.clear();
        }

        for (int i = 0; i < withdrawProvince.cityList.size(); i++) {
            cityNames.add(withdrawProvince.cityList.get(i).city);
        }
        return cityNames;
    }

    /**
     * Shares provinceNames with getProvince, so the two province getters overwrite each other's
     * result.
     */
    public ArrayList<String> getProvince_Withdraw(List<WithdrawProvince> infos) {
        if (provinceNames.size() > 0) {
            provinceNames.clear();
        }
        for (int i = 0; i < infos.size(); i++) {
            provinceNames.add(infos.get(i).province);
        }
        return provinceNames;
    }

}
