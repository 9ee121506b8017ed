/*
 * Sets up the inherited carousel screen for birds, with their arrays, raw story file and the
 * fourth category button highlighted.
 */
package com.lorrofen.jatakatales;

/**
 * Carousel screen of the bird stories.
 */
public class CarouselDemoActivity4 extends CarouselDemoActivity {
    public CarouselDemoActivity4() {
        topicArray1 = R.array.birds_array1;
        topicArray2 = R.array.birds_array2;
        dataFile = R.raw.birds;
        highlightedButton = R.id.btnCategory4;
    }
}
