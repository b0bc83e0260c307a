/*
 * Turns market list models into CapitalSymbol objects and picks a symbol's display name for the
 * current app language. The name helpers read LanguageManager's language code and fall back from
 * the localized name to the plain name and then to the ticker symbol. The converters copy shared
 * quote fields item by item and map null input to empty results. getUSCanTrading filters a list
 * down to tradable US entries, and isSameDay compares two dates by calendar day.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.model.TradingStatusEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataDealUtil {
    public static ArrayList<CapitalSymbol> getCapitalSig(CapitalSymbol bean){
        // The bean is added as is, so a null argument gives a one-element list holding null.
        ArrayList<CapitalSymbol> capitalSymbols = new ArrayList<>();
        capitalSymbols.add(bean);
        return capitalSymbols;
    }

    public static String getShowName(CapitalSymbol symbol){
        if(symbol == null){
            return "";
        }
        // Passes all four localized names to the five-argument overload, which chooses among them
        // by language code.
        return getShowName(symbol.ChineseName, symbol.Name, symbol.twName, symbol.esName, symbol.Symbol);
    }

    /**
     * 获取显示的名称 中文名称>名称>symbol
     * @param chineseName
     * @param name
     * @param symbol
     * @return
     */
    @Deprecated
    public static String getShowName(String chineseName, String name, String symbol){
        String showName;
        // Code 1 tries the Chinese name first; every other code uses name and then symbol,
        // ignoring chineseName.
        if(LanguageManager.getIns().getCodeOrEN() == 1){
            showName = getLocalShowName(chineseName, name, symbol);
        }else{
            if(TextUtils.isEmpty(name)){
                showName = symbol;
            }else{
                showName = name;
            }
        }

        return showName;
    }

    /**
     *
     * @param chinese
     * @param simple
     * @param symbol
     * @return
     *
     * 查看目前的语言，之后返回
     */
    public static String getShowName(String chinese,String simple,String hunDred, String spanish,String symbol){
        String showname;
        int codeOrEN = LanguageManager.getIns().getCodeOrEN();
        // Each code pairs one localized name with simple and symbol as fallbacks. Code 3 tries
        // hunDred, then simple, then symbol, and code 4 does the same with spanish. Codes without
        // a case, including unknown values, use simple and then symbol.
        switch (codeOrEN){
            case 4:
                //显示西语
                showname = getLocalShowName(spanish,simple,symbol);
                break;
            case 3:
                //显示繁体
                showname = getLocalShowName(hunDred,simple,symbol);
                break;
            case 1:
                //显示中文
                showname = getLocalShowName(chinese,simple,symbol);
                break;
            default:
                showname=getLocalShowName(simple,simple,symbol);
                break;
        }
        return showname;
    }

    /**
     * 获取用户需要使用的国际语言
     * @param chinese
     * @param simple
     * @param symbol
     * @return
     */

    public static String getLocalShowName(String chinese,String simple,String symbol){
        // Returns the first non-empty value of chinese and simple, and otherwise symbol, even if
        // symbol is null or empty. For example, (null, "Name", "SYM") gives "Name".
        String name ;
        if (TextUtils.isEmpty(chinese)){
            if (TextUtils.isEmpty(simple)){
                name = symbol;
            }else {
                name = simple;
            }
        }else {
            name = chinese;
        }
        return name;
    }

    public static CapitalSymbol getTopViewCap(TopViewMarketsInfo topView){

        // A null source still yields a new empty CapitalSymbol rather than null, so the list
        // converters never add null entries.
        CapitalSymbol capitalSymbol = new CapitalSymbol();
        if(topView == null){
            return capitalSymbol;
        }

        capitalSymbol.Symbol = topView.Symbol;
        // StockType is turned into a string by concatenation, so a value 1 becomes "1", the form
        // that getUSCanTrading compares against.
        capitalSymbol.StockType = topView.StockType + "";
        capitalSymbol.ExchangeCode = topView.ExchangeCode;

        capitalSymbol.Name = topView.Name;
        capitalSymbol.ChineseName = topView.ChineseName;
        capitalSymbol.PercentChangeFromPreviousClose = topView.PercentChangeFromPreviousClose;
        capitalSymbol.Last = topView.Last;
        capitalSymbol.Type = topView.Type;

        return capitalSymbol;
    }
    public static ArrayList<CapitalSymbol> getTopViewGroupCap(ArrayList<TopViewMarketsInfo> topView){
        ArrayList<CapitalSymbol> capitalSymbols = new ArrayList<>();
        // Null or empty input gives a new empty list, never null; null elements become empty
        // CapitalSymbol objects.
        if(topView == null || topView.size()<=0){
            return capitalSymbols;
        }

        for(TopViewMarketsInfo info : topView){
            capitalSymbols.add(getTopViewCap(info));
        }

        return capitalSymbols;
    }

    public static CapitalSymbol getStockBankingCap(GeneralStockModel topView){

        CapitalSymbol capitalSymbol = new CapitalSymbol();
        if(topView == null){
            return capitalSymbol;
        }

        capitalSymbol.Symbol = topView.Symbol;
        capitalSymbol.StockType = topView.StockType + "";
        capitalSymbol.ExchangeCode = topView.ExchangeCode;
        capitalSymbol.Name = topView.Name;
        capitalSymbol.ChineseName = topView.ChineseName;
        capitalSymbol.PercentChangeFromPreviousClose = topView.PercentChangeFromPreviousClose;
        capitalSymbol.Last = topView.Last;
        // Unlike getTopViewCap, this copies TradingStatus, which getUSCanTrading checks.
        capitalSymbol.TradingStatus = topView.TradingStatus;
        capitalSymbol.Type = topView.Type;

        return capitalSymbol;
    }

    public static ArrayList<CapitalSymbol> getStockBankingGroupCap(ArrayList<GeneralStockModel> topView){
        ArrayList<CapitalSymbol> capitalSymbols = new ArrayList<>();
        // Uses the same null and empty handling as getTopViewGroupCap.
        if(topView == null || topView.size()<=0){
            return capitalSymbols;
        }

        for(GeneralStockModel info : topView){
            capitalSymbols.add(getStockBankingCap(info));
        }

        return capitalSymbols;
    }

    public static boolean isSameDay(Date date1, Date date2){
        boolean bValid = false;
        if (date1 == null) {
            return false;
        }
        if (date2 == null) {
            return false;
        }
        // Both dates are read in the device's default zone, so two instants on one day in another
        // zone can fall on different days here. The time of day is ignored.
        Calendar calHis = Calendar.getInstance();
        calHis.setTime(date1);
        Calendar calCur = Calendar.getInstance();
        calCur.setTime(date2);

        bValid = (calHis.get(Calendar.YEAR) == calCur.get(Calendar.YEAR)
                && calHis.get(Calendar.MONTH) == calCur.get(Calendar.MONTH)
                && calHis.get(Calendar.DAY_OF_MONTH) == calCur.get(Calendar.DAY_OF_MONTH));
        return bValid;
    }

    public static List<CapitalSymbol> getUSCanTrading(List<CapitalSymbol> capitalSymbols, boolean isFilterPosition){
        // A null list is returned as null, not as an empty list; elements must be non-null.
        if(capitalSymbols == null){
            return capitalSymbols;
        }
        int index = 0;
        int size = capitalSymbols.size();
        List<CapitalSymbol> usSymbol = new ArrayList<>();
        while (index < size){
            CapitalSymbol mainCapitalSymbol = capitalSymbols.get(index);
            // Keeps entries whose Type is not 1, whose StockType is "1" and whose TradingStatus is
            // N. With isFilterPosition set, only entries with IsPosition remain. The result is a
            // new list in input order.
            if(mainCapitalSymbol.Type != 1){
                if("1".equals(mainCapitalSymbol.StockType) && mainCapitalSymbol.TradingStatus == TradingStatusEnum.N){
                    if(isFilterPosition){
                        if(mainCapitalSymbol.IsPosition){
                            usSymbol.add(mainCapitalSymbol);
                        }
                    }else {
                        usSymbol.add(mainCapitalSymbol);
                    }
                }
            }
            index ++;
        }
        return usSymbol;
    }
}
