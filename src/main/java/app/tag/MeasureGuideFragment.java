package app.tag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.live.heartrate.MeasureAct;
import com.mgc.blood.pressureapp.R;

import java.util.ArrayList;

/**
 * Guide screen with a pulsing measure button, a Lottie animation from assets and a looping hand
 * animation. The launcher is taken through the constructor; the system re-creates the fragment
 * through the no-argument one.
 */
public final class MeasureGuideFragment extends Fragment {
    public static final int initialState = 0;
    public LottieAnimationView lottieView;
    public ActivityResultLauncher<String> launcher;
    public ImageView clickHandView;
    public ConstraintLayout measureLayout;
    public View rootView;
    public ViewGroup backLayout;
    public AnimatorSet scaleAnimator;

    public MeasureGuideFragment() {
    }

    public MeasureGuideFragment(ActivityResultLauncher<String> launcher) {
        this.launcher = launcher;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_measure_guide, container,false);
        measureLayout = rootView.findViewById(R.id.ll_measure);
        backLayout = rootView.findViewById(R.id.back_ll);
        backLayout.setOnClickListener(v -> requireActivity().finish());

        measureLayout.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                ((MeasureAct) requireActivity()).showMeasureFragment();
            } else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 2);
            }
        });
        //添加缩放动画
        ArrayList<Animator> animatorList = new ArrayList<>();
        // With a single value, ObjectAnimator animates from the current scale to 1.1. Over 1 s per
        // cycle and infinite repeats, the button pulses until the fragment is destroyed.
        ObjectAnimator scaleXBig = ObjectAnimator.ofFloat(measureLayout, "scaleX", 1.1f);
        scaleXBig.setRepeatCount(ValueAnimator.INFINITE);
        scaleXBig.setDuration(1000);
        ObjectAnimator scaleYBig = ObjectAnimator.ofFloat(measureLayout, "scaleY", 1.1f);
        scaleYBig.setRepeatCount(ValueAnimator.INFINITE);
        scaleYBig.setDuration(1000);
        animatorList.add(scaleXBig);
        animatorList.add(scaleYBig);
        scaleAnimator = new AnimatorSet();
        // playTogether keeps the X and Y scaling in step, so the button grows evenly.
        scaleAnimator.playTogether(animatorList);
        scaleAnimator.start();

        //添加lottie动画
        lottieView = rootView.findViewById(R.id.lottieAnimationView);
        // The JSON and its images both live under assets/measure_guide/. The image folder must
        // match the one the animation refers to.
        lottieView.setAnimation("measure_guide/measure_guide.json");
        lottieView.setImageAssetsFolder("measure_guide/images/");
        lottieView.playAnimation();

        //点击动画
        clickHandView = rootView.findViewById(R.id.lottie_click);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hand_translate);
        clickHandView.startAnimation(animation);
        return rootView;
    }

    /**
     * Stops the scale, Lottie and hand animations. The animator and both views must have been
     * created in onCreateView, or these calls fail.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        scaleAnimator.cancel();
        lottieView.cancelAnimation();
        clickHandView.clearAnimation();
    }
}
