/*
 * Turns a list of portfolio assets into chart-ready data. Each kept asset is bucketed by asset
 * type and then by description, with float percentage sums kept at both levels. Types are visited
 * in the order 0, 1, 2, then any others, and within a type the descriptions run from smallest to
 * largest share. Each description bucket yields one colour, label and chart entry, and its assets
 * are sorted, tinted and appended to a flat list returned in a Result.
 */
package com.telbenex.smart.fragment;

import android.graphics.Color;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioAsset;
import com.evtedex.commonlib.BbEnv;
import com.github.mikephil.chartings.data.Entry;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortfolioAssetDataAdapter {
    /**
     * Maps asset type to KeyValue<Integer, AssetTypeGroup>. It lives across calls, so convert
     * clears it first and empties the type 0, 1 and 2 slots while ordering.
     */
    private SparseArray groupsByType = new SparseArray<>();
    Comparator groupComparator;
    
    {
        // Orders description buckets by ascending percentSum, with a NaN sum counted as 0, so the
        // smallest share is coloured first.
        groupComparator = new Comparator<KeyValue<String, DescriptionGroup>>() {
            @Override
            public int compare(KeyValue<String, DescriptionGroup> description1, KeyValue<String, DescriptionGroup> description2) {
                double percent1 = Float.isNaN(description1.value.percentSum) ? 0 : description1.value.percentSum;
                double percent2 = Float.isNaN(description2.value.percentSum) ? 0 : description2.value.percentSum;
                return Double.compare(percent1, percent2);
            }
        };
    }

    /**
     * Picks the start and end colour pair for the type, with any type other than 0 or 1 taking the
     * third pair. It mixes each RGB channel by ratio, then multiplies the HSV brightness by 2.5
     * before converting back.
     */
    private int blendColor(int type, float ratio) {
        int startColor;
        int endColor;
        if (type == 0) {
            startColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.C_Robo_f_s);
            endColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.C_Robo_f_e);
        } else if (type == 1) {
            startColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.C_Robo_s_s);
            endColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.C_Robo_s_e);
        } else {
            startColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.C_Robo_t_s);
            endColor = ContextCompat.getColor(BbEnv.getApplication(), R.color.C_Robo_t_e);
        }
        int[] c1 = toRgbComponents(startColor);
        int[] c2 = toRgbComponents(endColor);
        int r = interpolate(c1[0], c2[0], ratio);
        int g = interpolate(c1[1], c2[1], ratio);
        int b = interpolate(c1[2], c2[2], ratio);
        // Color.rgb makes the result fully opaque whatever alpha the resource colours had.
        int color = Color.rgb(r, g, b);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 2.5f;
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Splits a packed ARGB int into its red, green and blue bytes, each 0 to 255, dropping alpha.
     */
    private int[] toRgbComponents(int color) {
        int r = (color & 0x00ff0000) >> 16;
        int g = (color & 0x0000ff00) >> 8;
        int b = (color & 0x000000ff);
        return new int[]{r, g, b};
    }

    /**
     * Keeps an asset only if it is non-null, has a percent above zero and a type of at most 2; a
     * percent of exactly zero is dropped.
     */
    private boolean isIncludedAsset(PortfolioAsset portfolioAsset) {
        if (null == portfolioAsset) {
            return false;
        }
        if (null == portfolioAsset.percent) {
            return false;
        }
        if (portfolioAsset.percent.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }
        // 只保留类型 0、1、2
        return portfolioAsset.assetType <= 2;
    }

    /**
     * The step is scaled by 100/255 and truncated, e.g. start 100, end 200, ratio 0.5 gives 100 +
     * 0.5 * 100 / 255 * 100 = 119.6, returned as 119.
     */
    private int interpolate(int start, int end, float ratio) {
        return (int) (start + ratio * (end - start) / 255.0f * 100);
    }

    /**
     * Sets the color field on the input assets themselves and reuses the shared groupsByType
     * array, so two overlapping calls on one instance would share the same buckets.
     */
    public Result convert(List<PortfolioAsset> portfolioAssets) {
        groupsByType.clear();

        long t0 = System.nanoTime();
        for (PortfolioAsset rawPortfolioAsset : portfolioAssets) {
            if (!isIncludedAsset(rawPortfolioAsset)) {
                continue;
            }
            KeyValue kv = (KeyValue) groupsByType.get(rawPortfolioAsset.assetType);
            if (null == kv) {
                kv = new KeyValue<>(rawPortfolioAsset.assetType, new AssetTypeGroup());
                groupsByType.append(rawPortfolioAsset.assetType, kv);
            }
            AssetTypeGroup group = (AssetTypeGroup) kv.value;
            group.assets.add(rawPortfolioAsset);
            // A float sum of BigDecimal percents, so it can drift slightly from the exact total.
            group.percentSum += rawPortfolioAsset.percent.floatValue();

            // Within the type, assets are split again by description; a null description forms its
            // own bucket, since HashMap accepts a null key.
            kv = (KeyValue) group.descriptionGroups.get(rawPortfolioAsset.description);
            if (null == kv) {
                kv = new KeyValue<>(rawPortfolioAsset.description, new DescriptionGroup());
                group.descriptionGroups.put(rawPortfolioAsset.description, kv);
            }

            DescriptionGroup descriptionGroup = (DescriptionGroup) kv.value;
            descriptionGroup.assets.add(rawPortfolioAsset);
            descriptionGroup.percentSum += rawPortfolioAsset.percent.floatValue();
        }

        // 按固定顺序：类型 0、1、2，其余在后
        ArrayList<KeyValue<Integer, AssetTypeGroup>> groups = new ArrayList<>(groupsByType.size());
        // Taking types 0, 1 and 2 out in that order and removing them leaves only other keys,
        // which the loop below adds in the sparse array's ascending key order.
        KeyValue<Integer, AssetTypeGroup> kv = (KeyValue<Integer, AssetTypeGroup>) groupsByType.get(0);
        if (kv != null) {
            groups.add(kv);
            groupsByType.remove(0);
        }
        kv = (KeyValue<Integer, AssetTypeGroup>) groupsByType.get(1);
        if (kv != null) {
            groups.add(kv);
            groupsByType.remove(1);
        }
        kv = (KeyValue<Integer, AssetTypeGroup>) groupsByType.get(2);
        if (kv != null) {
            groups.add(kv);
            groupsByType.remove(2);
        }
        for (int i=0;i<groupsByType.size();i++) {
            groups.add((KeyValue<Integer, AssetTypeGroup>) groupsByType.valueAt(i));
        }

        // 资产分类
        List<PortfolioAsset> sortedPortfolioAssets = new ArrayList<>(portfolioAssets.size());

        // 资产明细占比标签
        List<String> assetListTitles = new ArrayList<>();

        // 资产占比绘图数据
        List<Entry> assetPercentages = new ArrayList<>();

        // 绘图颜色列表
        List<Integer> colors = new ArrayList<>();

        int entryPosition = 0;
        for (KeyValue<Integer, AssetTypeGroup> typeKeyValue : groups) {
            AssetTypeGroup typeGroup = typeKeyValue.value;
            float percent = typeGroup.percentSum;
            List<KeyValue<String, DescriptionGroup>> descriptions = Lists.newArrayList(typeGroup.descriptionGroups.values());
            // 按占比排序
            Collections.sort(descriptions, groupComparator);
            // Running total of shares already visited in this type. Dividing by the type total
            // gives a ratio that rises towards 1, e.g. descriptions of 10 and 30 in a type of 40
            // give 0.25 and then 1.0.
            float partialSum = 0;
            for (Object value3 : descriptions) {
                KeyValue<String, DescriptionGroup> descriptionKV = (KeyValue<String, DescriptionGroup>) value3;
                DescriptionGroup descriptionGroup = descriptionKV.value;
                if (descriptionGroup.assets.isEmpty()) {
                    continue;
                }
                String description = descriptionKV.key;
                partialSum += descriptionGroup.percentSum;
                float alpha = partialSum / percent;
                int color = blendColor(typeKeyValue.key, alpha);
                // 资产排序
                Collections.sort(descriptionGroup.assets);
                for (Object value4 : descriptionGroup.assets) {
                    PortfolioAsset nf = (PortfolioAsset) value4;
                    // Every asset in one description bucket gets the same colour as its chart
                    // slice.
                    nf.color = color;
                    sortedPortfolioAssets.add(nf);
                }
                colors.add(color);
                // Joins description and numeric type; a null description prints as "null".
                assetListTitles.add(description + " - " + typeKeyValue.key);
                // entryPosition counts every slice across all types from 0, so labels, colours and
                // entries line up by index.
                assetPercentages.add(new Entry(descriptionGroup.percentSum, entryPosition));
                entryPosition += 1;
            }
        }

        long t1 = System.nanoTime();
        return new Result(sortedPortfolioAssets, assetListTitles, assetPercentages, colors);
    }

    /**
     * Mutable pair used for type buckets with an Integer key and description buckets with a String
     * key.
     */
    static class KeyValue<K, V> {
        public K key;
        public V value;

        public KeyValue(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * A type bucket: its inherited assets and percentSum cover the whole type, and
     * descriptionGroups splits those same assets by description.
     */
    static class AssetTypeGroup extends DescriptionGroup {
        public final Map<String, KeyValue<String, DescriptionGroup>> descriptionGroups = new HashMap<>();
        public AssetTypeGroup() {
            super();
        }
    }

    static class DescriptionGroup {
        public final List<PortfolioAsset> assets = new ArrayList<>();
        public float percentSum;
    }

    /**
     * Holds the four index-aligned lists from convert, kept as passed in.
     */
    public static class Result {
        private final List<PortfolioAsset> assets;
        private final List<String> labels;
        private final List<Entry> entries;
        private final List<Integer> colors;

        public Result(List<PortfolioAsset> assets, List<String> labels, List<Entry> entries, List<Integer> colors) {
            this.assets = assets;
            this.labels = labels;
            this.entries = entries;
            this.colors = colors;
        }

        public List<PortfolioAsset> sortedPortfolioAssets() {
            return assets;
        }

        public List<String> labels() {
            return labels;
        }

        public List<Entry> entries() {
            return entries;
        }

        public List<Integer> colors() {
            return colors;
        }
    }

}
